/*
 * Renders a list of MemorandumListBean.DataBeanX.DataBean posts into recycled rows for
 * MyGongHaiActivity. getView inflates a row once and caches its child views in a ViewHolder stored
 * as the row's tag. On every bind it shows or hides each section from the item's fields: location,
 * label, text, image grid, chat room card, news card, nearby person, nearby land and product card.
 * Click listeners are reattached on every bind and capture that position's item, so taps open
 * detail screens, the image viewer or a voice room, or call back into the activity. The image,
 * chat room, product and news taps first check connectivity with NetUtils.hasNetwork and otherwise
 * show only a toast.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.content.Intent;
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
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.MyGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.LikePostHelper;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose bind logic is driven entirely by which optional sub-objects and strings each
 * post carries; a section appears only when its key field is non-null and, for strings, non-empty.
 */
public class MyGongHaiListAdapter extends BaseAdapter {

    /**
     * Backing list, stored by reference and not copied. getItem, getView and the product-card tap
     * all index into it, so it must still hold the bound position when a row is tapped.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> data;
    /**
     * Serves as the Context for every Intent and helper, and as the target of the nearby-person
     * and nearby-land callbacks.
     */
    private MyGongHaiActivity activity;
    /**
     * Rounded-corner options, applied to the chat room head and the news card icon.
     */
    private RequestOptions avatarOptions;
    /**
     * Options without a corner transform, applied only to the chat room background image.
     */
    private RequestOptions plainOptions;
    /**
     * Created lazily on the first chat room tap and then reused by every row, so all rows share
     * one joiner bound to the activity.
     */
    private VoiceRoomJoinHelper chatRoomJoiner;
    /**
     * Created in the constructor with the no-argument Handler, so it posts to the Looper of the
     * thread that built the adapter; the adapter must therefore be constructed on a Looper thread
     * such as the main thread.
     */
    private Handler handler;

    public MyGongHaiListAdapter(List<MemorandumListBean.DataBeanX.DataBean> data, MyGongHaiActivity activity) {
        this.data = data;
        this.activity = activity;

        // Options are built once and shared by all rows. The c4 color serves as both placeholder
        // and error image. Corners are rounded by the value from DensityUtil.dip2px applied to 5.0F.
        avatarOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(
                        com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));

        plainOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
        handler=new Handler();

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list queries getCount
     * again and rebinds the visible rows against the new list.
     */
    public void setData(List<MemorandumListBean.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For an empty list both branches give 0, so the result always equals data.size().
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order and change when setData
        // reorders or replaces items.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row pays for inflation and the findViewById lookups; recycled rows reuse
        // the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_wode_seas, null);
            holder.commentCountText = convertView.findViewById(R.id.shouye_quanzi_pinglunshu);
            holder.dateText = convertView.findViewById(R.id.wodegonghai_shijian);
            holder.contentText = convertView.findViewById(R.id.shouye_quanzi_content);
            holder.multiImageView = convertView.findViewById(R.id.multiImagView);
            holder.timeText = convertView.findViewById(R.id.wodegonghai_shijian2);
            holder.chatRoomLayout = convertView.findViewById(R.id.gonghai_fangjian_relayout);
            holder.chatRoomBackground = convertView.findViewById(R.id.liaotian_item_bg_gonghai);
            holder.chatRoomHead = convertView.findViewById(R.id.liaotian_item_head_gonghai);
            holder.chatRoomTitle = convertView.findViewById(R.id.liaotian_item_title_gonghai);
            holder.chatRoomNotice = convertView.findViewById(R.id.liaotian_item_gonggao_gonghai);
            holder.newsShareLayout = convertView.findViewById(R.id.caixun_fenxiang_layoutview);
            holder.newsShareIcon = convertView.findViewById(R.id.caixun_fenxiang_icon);
            holder.activeIcon = convertView.findViewById(R.id.huoyue_icon);
            holder.newsShareTitle = convertView.findViewById(R.id.caixun_fenxiang_title);
            holder.productShareLayout = convertView.findViewById(R.id.jinrong_fenxiang_layoutview);
            holder.productShareTitle = convertView.findViewById(R.id.jinrong_fenxiang_title);
            holder.productShareContent = convertView.findViewById(R.id.jinrong_fenxiang_content);
            holder.productShareIcon = convertView.findViewById(R.id.jinrong_fenxiang_icon);
            holder.labelText = convertView.findViewById(R.id.shouye_quanzi_leixing);
            holder.likeLayout = convertView.findViewById(R.id.shouye_quanzi_qiangshouzan_layout);
            holder.likeIcon = convertView.findViewById(R.id.shouye_quanzi_qiangshouzan_imageview);
            holder.likeCountText = convertView.findViewById(R.id.shouye_quanzi_dianzanshu);
            holder.likeAnimation = convertView.findViewById(R.id.dianzan_dongtu);
            holder.shareLayout = convertView.findViewById(R.id.shouye_quanzi_fenxiang_layout);
            holder.locationText = convertView.findViewById(R.id.shouye_quanzi_weizhi);
            // Detached image view that is fed the same images as the visible one
            holder.detachedMultiImageView = new MultiImageView_GongHai(activity);
            holder.nearbyPersonLayout = convertView.findViewById(R.id.fenxiangweizhi_layout_view);
            holder.nearbyPersonLocation = convertView.findViewById(R.id.fenxaing_weizhi_location);
            holder.nearbyPersonBusiness = convertView.findViewById(R.id.fenxaing_weizhi_busness);
            holder.locationLayout = convertView.findViewById(R.id.weizhi_relayout);
            holder.nearbyLandLayout = convertView.findViewById(R.id.fenxiangjudian_layout_view);
            holder.nearbyLandDescription = convertView.findViewById(R.id.fenxaing_judian_jieshao);
            holder.nearbyLandTime = convertView.findViewById(R.id.fenxaing_judian_shijian);
            holder.likeBarLayout = convertView.findViewById(R.id.adapter_scholl_wodegonghai_dianzanlayout);
            // Hidden once when the row is created and never touched again during binding, so it
            // stays hidden on recycled rows as well.
            holder.likeBarLayout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Held in a final local so the anonymous listeners below capture this exact post rather
        // than reading the position later.
        final MemorandumListBean.DataBeanX.DataBean item = data.get(position);
        // The layout and its text are toggled together, so a row recycled from a post with a
        // location does not keep showing it.
        if (!TextUtils.isEmpty(item.getLocation())) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationText.setText(item.getLocation());
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationLayout.setVisibility(View.GONE);
            holder.locationText.setVisibility(View.GONE);
        }
        // The label is shown only when title_2 is non-empty, while title_1 is appended as is. For
        // title_2 "A" and title_1 "B" the text is "A • B".
        if (!TextUtils.isEmpty(item.getSchool_label_title_2())) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(item.getSchool_label_title_2() + " • " + item.getSchool_label_title_1());
        } else {
            holder.labelText.setVisibility(View.GONE);
        }

        holder.commentCountText.setText(item.getComment_count());
        holder.dateText.setText(item.getDate());
        holder.timeText.setText(item.getTime());


        // An empty title hides the text. Any other title is shown, unless it is the image-only
        // marker, which is both hidden and cleared.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.contentText.setVisibility(View.VISIBLE);
            // A title of "[图片]" only marks an image-only post
            if (!item.getTitle().equals("[图片]")) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(item.getTitle());
            } else {
                holder.contentText.setVisibility(View.GONE);
                holder.contentText.setText("");
            }
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // Rebuilds the image grid only when the post actually has images; an empty or null list
        // hides the grid.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            // The grid's tag holds the id, as a string, of the post whose images were last loaded
            // into it. When a recycled row rebinds the same post, for example id 42 twice, the
            // reload is skipped and the grid is only made visible.
            if (!String.valueOf(item.getId()).equals(holder.multiImageView.getTag())) {
                holder.multiImageView.setTag(String.valueOf(item.getId()));
                holder.multiImageView.setVisibility(View.VISIBLE);
                // A single image is sized from imgs_info only when both height and width are
                // present, with their values parsed as decimal integers. A width of "800" and
                // height of "600" pass 800 and 600; any missing piece passes 0 and 0.
                if (item.getImgs().size() == 1) {
                    if (item.getImgs_info() != null) {
                        if (item.getImgs_info().getImageHeight() != null) {
                            if (item.getImgs_info().getImageWidth() != null) {
                                int imageWidth = Integer.parseInt(item.getImgs_info().getImageWidth().getValue());
                                int imageHeight = Integer.parseInt(item.getImgs_info().getImageHeight().getValue());
                                holder.multiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), imageWidth, imageHeight);
                                holder.detachedMultiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), imageWidth, imageHeight);
                            } else {
                                holder.multiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                                holder.detachedMultiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                            }
                        } else {
                            holder.multiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                            holder.detachedMultiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                        }
                    } else {
                        holder.multiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                        holder.detachedMultiImageView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                    }
                } else {
                    // Two or more images go through setImages, which takes no size hint.
                    holder.multiImageView.setImages("http://www.imagehost.example/", item.getImgs());
                    holder.detachedMultiImageView.setImages("http://www.imagehost.example/", item.getImgs());
                }
            } else {
                holder.multiImageView.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding leaves the tag untouched, so a later bind of the post whose id still matches
            // it only turns visibility back on without reloading.
            holder.multiImageView.setVisibility(View.GONE);
        }

        // Reattached on every bind so the listener holds the current item. The inner position is
        // the index of the tapped image within the grid, not the row position.
        holder.multiImageView.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (item.getImgs() != null) {
                        try {
                            Intent intents = new Intent(activity, OrderShowPicture2Activity.class);
                            Bundle bundle = new Bundle();
                            // The viewer receives the post's full image list under "image" and the
                            // tapped index under "currentIndex", so it can open at the image that
                            // was touched.
                            bundle.putStringArrayList("image", (ArrayList<String>) item.getImgs());
                            bundle.putInt("currentIndex", position);
                            intents.putExtras(bundle);
                            activity.startActivity(intents);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The card needs three things: a chatroom object, a non-empty roomid on the post, and a
        // non-null roomId inside the chatroom. Only the inner roomId is used when the card is
        // tapped.
        if (item.getChatroom() != null && !TextUtils.isEmpty(item.getRoomid())) {
            if (item.getChatroom().getRoomId() != null) {
                holder.chatRoomLayout.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getInstance()).load(item.getChatroom().getBackimg()).apply(plainOptions).into(holder.chatRoomBackground);
                Glide.with(MyApplication.getInstance()).load(item.getChatroom().getHeaderimg()).apply(avatarOptions).into(holder.chatRoomHead);
                holder.chatRoomTitle.setText(item.getChatroom().getTitle());
                holder.chatRoomNotice.setText(item.getChatroom().getNotice());
            } else {
                holder.chatRoomLayout.setVisibility(View.GONE);
            }
        } else {
            holder.chatRoomLayout.setVisibility(View.GONE);
        }

        // Attached whether or not the card is visible. A GONE layout receives no taps, so the
        // getChatroom() call inside runs only for posts that passed the visibility checks above.
        holder.chatRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (chatRoomJoiner == null) {
                        chatRoomJoiner = new VoiceRoomJoinHelper(activity);
                    }
                    // The join helper receives the chatroom's roomId and loads that room's detail.
                    chatRoomJoiner.loadDetail(item.getChatroom().getRoomId());
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The news card is keyed on a non-empty detail URL. When the image string is empty, the
        // icon falls back to the same color resource used as the Glide placeholder.
        if (item.getNews_content() != null && !TextUtils.isEmpty(item.getNews_content().getDatail_url())) {
            holder.newsShareLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getNews_content().getImg())) {
                holder.newsShareIcon.setImageResource(R.color.c4);
            } else {
                Glide.with(MyApplication.getInstance()).load(item.getNews_content().getImg()).apply(avatarOptions).into(holder.newsShareIcon);
            }
            holder.newsShareTitle.setText(item.getNews_content().getTitle());
        } else {
            holder.newsShareLayout.setVisibility(View.GONE);
        }

        // The person card is keyed on its location. Business is appended after its fixed prefix
        // even when it is empty.
        if (item.getNearby_pelple() != null && !TextUtils.isEmpty(item.getNearby_pelple().getLocation())) {
            holder.nearbyPersonLayout.setVisibility(View.VISIBLE);
            holder.nearbyPersonLocation.setText("地址: " + item.getNearby_pelple().getLocation());
            holder.nearbyPersonBusiness.setText("业务: " + item.getNearby_pelple().getBusiness());
        } else {
            holder.nearbyPersonLayout.setVisibility(View.GONE);
        }

        // The land card is keyed on its location. The description is always set, and the time line
        // has its own visibility.
        if (item.getNearby_land() != null && !TextUtils.isEmpty(item.getNearby_land().getLocation())) {
            holder.nearbyLandLayout.setVisibility(View.VISIBLE);
            holder.nearbyLandDescription.setText("介绍: " + item.getNearby_land().getDescription());
            // A start time such as "yyyy-MM-dd HH:mm" is shown as "MM-dd HH:mm": the year is
            // dropped and only the first token after the space is kept. A value with no space, or
            // whose date part does not split into exactly three dash-separated parts, is shown
            // whole.
            if (!TextUtils.isEmpty(item.getNearby_land().getStart_time())) {
                holder.nearbyLandTime.setVisibility(View.VISIBLE);
                String start_time = item.getNearby_land().getStart_time();
                if (start_time.contains(" ")) {
                    String[] split = start_time.split(" ");
                    String[] split1 = split[0].split("-");
                    if (split1.length == 3) {
                        String month = split1[1];
                        String day = split1[2];
                        holder.nearbyLandTime.setText("时间: " + month + "-" + day + " " + start_time.split(" ")[1]);
                    } else {
                        holder.nearbyLandTime.setText("时间: " + start_time);
                    }
                } else {
                    holder.nearbyLandTime.setText("时间: " + start_time);
                }
            } else {
                // INVISIBLE rather than GONE keeps the time line's space, so the card's height
                // stays the same with or without a time.
                holder.nearbyLandTime.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nearbyLandLayout.setVisibility(View.GONE);
        }

        // The card appears if any of the four product kinds carries a non-empty productId;
        // otherwise it is hidden.
        if ((item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) ||
                (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) ||
                (item.getProduct_content() != null &&
                        !TextUtils.isEmpty(item.getProduct_content().getProductId())) ||
                (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId()))) {
            holder.productShareLayout.setVisibility(View.VISIBLE);

            // The four blocks run in the order fapai, product, buy, rent, and each one overwrites
            // the same views, so the last match wins on screen. A post with both fapai and rent
            // content shows the rent title with the chanpin icon, and the tap also opens the rent
            // screen.
            if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                holder.productShareLayout.setVisibility(View.VISIBLE);
                holder.productShareTitle.setText(item.getFapai_content().getProductTitle());
                holder.productShareContent.setText(item.getFapai_content().getProduct_content());
                holder.productShareIcon.setImageResource(R.drawable.fapaifang);
            }
            if (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                holder.productShareLayout.setVisibility(View.VISIBLE);
                holder.productShareTitle.setText(item.getProduct_content().getProductTitle());
                holder.productShareContent.setText(item.getProduct_content().getProduct_content());
                holder.productShareIcon.setImageResource(R.drawable.chanpin);
            }
            if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                holder.productShareLayout.setVisibility(View.VISIBLE);
                holder.productShareTitle.setText(item.getBuy_content().getProductTitle());
                holder.productShareContent.setText(item.getBuy_content().getProduct_content());
                holder.productShareIcon.setImageResource(R.drawable.chanpin);
            }
            if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                holder.productShareLayout.setVisibility(View.VISIBLE);
                holder.productShareTitle.setText(item.getRent_content().getProductTitle());
                holder.productShareContent.setText(item.getRent_content().getProduct_content());
                holder.productShareIcon.setImageResource(R.drawable.chanpin);
            }
        } else {
            holder.productShareLayout.setVisibility(View.GONE);
        }
        // The nearby person and nearby land taps skip the network check and hand the whole post to
        // the activity.
        holder.nearbyPersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openNearbyPerson(item);
            }
        });
        holder.nearbyLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openNearbyLand(item);
            }
        });
        holder.productShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tap the checks run in the order rent, buy, fapai, product, and only the first
                // match opens a detail screen. If com.ralveza.caiwoapp.utils.NetUtils.a returns false, only a toast is
                // shown.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (item.getRent_content() != null &&
                            !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                        // The branch test uses the captured item, while the extras are read from
                        // data at the bound position. Both refer to the same post as long as the
                        // list is not swapped between bind and tap.
                        String productId = String.valueOf(data.get(position).getRent_content().getProductId());
                        Intent toRent_Deatils = new Intent(activity, ZuLinDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        // The rent and buy screens receive the id as "houseId" with "lat" and
                        // "lot". The fapai screen receives "id" plus a "showLianXiGuWen" flag set
                        // to "yes", and the product screen receives only "id".
                        bundle1.putString("houseId", productId);
                        bundle1.putString("lat", data.get(position).getRent_content().getLatitude());
                        bundle1.putString("lot", data.get(position).getRent_content().getLongitude());
                        toRent_Deatils.putExtras(bundle1);
                        activity.startActivity(toRent_Deatils);
                    } else if (item.getBuy_content() != null &&
                            !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                        String productId = String.valueOf(data.get(position).getBuy_content().getProductId());
                        Intent intent = new Intent(activity, ChangeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", productId);
                        bundle.putString("lat", data.get(position).getBuy_content().getLatitude());
                        bundle.putString("lot", data.get(position).getBuy_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (item.getFapai_content() != null &&
                            !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                        String productId = String.valueOf(data.get(position).getFapai_content().getProductId());
                        Intent intent = new Intent(activity, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", productId);
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", data.get(position).getFapai_content().getLatitude());
                        bundle.putString("lot", data.get(position).getFapai_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (item.getProduct_content() != null &&
                            !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                        String productId = String.valueOf(data.get(position).getProduct_content().getProductId());
                        Intent intents = new Intent(activity, ProductDeatilsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", productId);
                        intents.putExtras(bundle);
                        activity.startActivity(intents);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

        // Calls getNews_content() without a null check. This relies on the card, and so this
        // listener, being reachable only when the news content and its detail URL are present.
        holder.newsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The share URL falls back to the detail URL when no share URL is set, so the
                    // detail screen always receives a value under "shareUrl".
                    if (item.getNews_content().getShare_url() != null &&
                            !TextUtils.isEmpty(item.getNews_content().getShare_url())) {
                        bundle.putString("shareUrl", item.getNews_content().getShare_url());
                    } else {
                        bundle.putString("shareUrl", item.getNews_content().getDatail_url());
                    }
                    bundle.putString("url", item.getNews_content().getDatail_url());
                    bundle.putString("content", item.getNews_content().getDescription());
                    bundle.putString("title", item.getNews_content().getTitle());
                    bundle.putString("image", item.getNews_content().getImg());
                    bundle.putString("id", String.valueOf(item.getNews_content().getId()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // An is_zan of 0 means not yet liked and shows the like button icon; any other value shows
        // the liked icon.
        if (item.getIs_zan() == 0) {
            holder.likeIcon.setImageResource(R.drawable.qiangshouzan_icon);
        } else {
            holder.likeIcon.setImageResource(R.drawable.zan_icon);
        }

        holder.likeCountText.setText(item.getZan_count());


        // Final copy of the holder for the click and delayed runnables. Because the holder belongs
        // to the row view, a row recycled within the delay still has its like views reset.
        final ViewHolder finalHolder = holder;
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unliked post reacts; tapping an already-liked post does nothing. The
                // helper is constructed and not kept, so whatever it does starts from its
                // constructor.
                if (item.getIs_zan() == 0) {
                    String postid = String.valueOf(item.getId());
                    new LikePostHelper(postid, "公海赞", activity);
                    // Show the like animation for a moment in place of the button
                    finalHolder.likeAnimation.setVisibility(View.VISIBLE);
                    finalHolder.likeLayout.setVisibility(View.INVISIBLE);
                    Glide.with(MyApplication.getInstance()).load(R.drawable.dianzan_dongtu).into(finalHolder.likeAnimation);
                    // After 1500 ms the button returns and the animation view is hidden again. The
                    // runnable goes through the shared handler, so it runs on the thread that
                    // built the adapter.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.likeLayout.setVisibility(View.VISIBLE);
                            finalHolder.likeAnimation.setVisibility(View.GONE);
                        }
                    },1500);
                }
            }
        });


        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * One holder per inflated row, filled once when the row is created and reused across every
     * post that row later displays.
     */
    private class ViewHolder {
        /**
         * Hidden when the row is created and not shown again during binding.
         */
        private RelativeLayout likeBarLayout;
        private TextView dateText;

        private TextView timeText;
        private TextView contentText;
        /**
         * Its tag carries the id of the post whose images are loaded, which getView compares to
         * skip reloading.
         */
        private MultiImageView_GongHai multiImageView;
        private RelativeLayout chatRoomLayout;
        private ImageView chatRoomBackground;
        private ImageView chatRoomHead;
        private TextView chatRoomTitle;
        private TextView chatRoomNotice;
        private TextView commentCountText;
        private LinearLayout newsShareLayout;
        private ImageView newsShareIcon;
        private ImageView activeIcon;
        private TextView newsShareTitle;
        private LinearLayout productShareLayout;
        private TextView productShareTitle;
        private TextView productShareContent;
        private ImageView productShareIcon;
        private TextView labelText;
        private LinearLayout likeLayout;
        private ImageView likeIcon;
        /**
         * Shown in place of the like button for the duration of the delayed reset after a tap.
         */
        private ImageView likeAnimation;
        private TextView likeCountText;
        private LinearLayout shareLayout;
        private TextView locationText;
        private MultiImageView_GongHai detachedMultiImageView;

        private RelativeLayout locationLayout;
        private LinearLayout nearbyPersonLayout;
        private TextView nearbyPersonLocation;
        private TextView nearbyPersonBusiness;

        private LinearLayout nearbyLandLayout;
        private TextView nearbyLandDescription;
        /**
         * Set to INVISIBLE rather than GONE when the land has no start time.
         */
        private TextView nearbyLandTime;
    }
}
