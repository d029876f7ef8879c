/*
 * Binds a list of post beans into recycled list rows and routes taps on them to other screens.
 * Each row shows a header and text, then up to six optional sections: an image grid, a chat room
 * card, a news card, a product card, a nearby-people card and a nearby-land card. Each section is
 * shown only when its part of the bean holds the key value that section checks, and is hidden
 * otherwise. Every bind replaces the row's click listeners, so a tap always acts on the bean bound
 * last. Most taps first check the network and start a detail activity, while the two nearby cards
 * hand the bean back to the host activity. The adapter shares its item list, its two Glide option
 * sets and one lazily created room-join helper across all rows.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangSearchActivity;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows only from the list it holds and never copies or changes it, so edits made by the
 * caller show up on the next bind.
 */
public class SchoolHighSeasAdapter2 extends BaseAdapter {
    /**
     * Serves both as the Context for every started activity and as the receiver of the two
     * nearby-card callbacks, so this adapter works only with this activity type.
     */
    private TaDeXueTangSearchActivity activity;
    private List<MemorandumListBean.DataBeanX.DataBean> items;
    /**
     * Stays null until the first room card tap, then one helper is kept and reused for every later
     * room tap in any row.
     */
    private VoiceRoomJoinHelper chatRoomHelper;

    /**
     * Gives a default drawable while loading and on failure, with 5dp corners converted to pixels
     * once here. Avatars, room heads and news icons all share it.
     */
    private RequestOptions roundedOptions;
    /**
     * Uses a plain color as placeholder and error image with no corner transform, and is only used
     * for room backgrounds.
     */
    private RequestOptions placeholderOptions;

    /**
     * Both option sets are built once here, so each getView call reuses them instead of building
     * new requests.
     */
    public SchoolHighSeasAdapter2(List<MemorandumListBean.DataBeanX.DataBean> items, TaDeXueTangSearchActivity activity) {
        this.items = items;
        this.activity = activity;
        roundedOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

        placeholderOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
    }

    /**
     * Only swaps the list reference and triggers no refresh itself, so rows change only after the
     * caller tells the adapter the data changed.
     */
    public void setData(List<MemorandumListBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives 0 either way. The list must
        // not be null, or this call throws.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the current list directly, so a position outside it throws from the List
        // implementation.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes of the row's root in the XML are not turned
            // into LayoutParams, and the list gives the row default ones.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_high_seas3, null);

            holder.commentCount = (TextView) convertView.findViewById(R.id.shouye_quanzi_pinglunshu);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.shouye_quanzi_shanchu_layout);
            holder.labelText = (TextView) convertView.findViewById(R.id.shouye_quanzi_biaoqian);

            holder.avatar = (ImageView) convertView.findViewById(R.id.shouye_quanzi_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.shouye_quanzi_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.shouye_quanzi_shijian);
            holder.contentText = (TextView) convertView.findViewById(R.id.shouye_quanzi_content);
            holder.multiImageView = (MultiImageView_GongHai) convertView.findViewById(R.id.multiImagView);
            holder.titleText = (TextView) convertView.findViewById(R.id.shouye_quanzi_title);

            holder.roomLayout = (RelativeLayout) convertView.findViewById(R.id.gonghai_fangjian_relayout);
            holder.roomBackground = (ImageView) convertView.findViewById(R.id.liaotian_item_bg_gonghai);
            holder.roomHead = (ImageView) convertView.findViewById(R.id.liaotian_item_head_gonghai);
            holder.roomTitle = (TextView) convertView.findViewById(R.id.liaotian_item_title_gonghai);
            holder.roomNotice = (TextView) convertView.findViewById(R.id.liaotian_item_gonggao_gonghai);


            holder.newsLayout = (LinearLayout) convertView.findViewById(R.id.caixun_fenxiang_layoutview);
            holder.newsIcon = (ImageView) convertView.findViewById(R.id.caixun_fenxiang_icon);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.caixun_fenxiang_title);

            holder.productLayout = (LinearLayout) convertView.findViewById(R.id.jinrong_fenxiang_layoutview);
            holder.productTitle = (TextView) convertView.findViewById(R.id.jinrong_fenxiang_title);
            holder.productContent = (TextView) convertView.findViewById(R.id.jinrong_fenxiang_content);
            holder.productIcon = (ImageView) convertView.findViewById(R.id.jinrong_fenxiang_icon);
            holder.addressText = (TextView) convertView.findViewById(R.id.shouye_quanzi_dizhi);
            holder.typeText = (TextView) convertView.findViewById(R.id.shouye_quanzi_leixing);

            //分享周边好友
            holder.nearbyPeopleLayout = (LinearLayout) convertView.findViewById(R.id.fenxiangweizhi_layout_view);
            holder.nearbyPeopleLocation = (TextView) convertView.findViewById(R.id.fenxaing_weizhi_location);
            holder.nearbyPeopleBusiness = (TextView) convertView.findViewById(R.id.fenxaing_weizhi_busness);
            //分享周边动态
            holder.nearbyLandLayout = (LinearLayout) convertView.findViewById(R.id.fenxiangjudian_layout_view);
            holder.nearbyLandDescription = (TextView) convertView.findViewById(R.id.fenxaing_judian_jieshao);
            holder.nearbyLandTime = (TextView) convertView.findViewById(R.id.fenxaing_judian_shijian);
            // Storing the holder lets a recycled row skip every findViewById call and reuse the
            // cached views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture it. Since the listeners are replaced on
        // every bind, a recycled row never keeps a previous row's bean.
        final MemorandumListBean.DataBeanX.DataBean bean = items.get(position);

        // An empty or null second label hides the view entirely, so it takes no space in the row.
        if (!TextUtils.isEmpty(bean.getSchool_label_title_2())) {
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(bean.getSchool_label_title_2());
        } else {
            holder.typeText.setVisibility(View.GONE);
        }
        holder.commentCount.setText(bean.getComment_count());
        holder.nameText.setText(bean.getDate());
        // String concatenation turns a null first label into the literal text null after the
        // prefix.
        holder.labelText.setText("标签: " + bean.getSchool_label_title_1());
        holder.timeText.setText(bean.getTime());
        // The title view is hidden when the school title is empty, the same way as the type label.
        if (!TextUtils.isEmpty(bean.getSchool_title())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(bean.getSchool_title());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // The content shows the title text unless the title is exactly the literal marker compared
        // below. In that case it is hidden and cleared, so a recycled row does not keep the old
        // text.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.contentText.setVisibility(View.VISIBLE);
            // The check is exact equality, so the marker with extra spaces or other text around it
            // is still shown as content.
            if (!bean.getTitle().equals("[图片]")) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(bean.getTitle());
            } else {
                holder.contentText.setVisibility(View.GONE);
                holder.contentText.setText("");
            }
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // 动态加载图片
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            String imageUrl = bean.getImgs().get(0);
            // The view's tag holds the first URL of the list it last showed. Images are laid out
            // again only when that first URL changes. A recycled row with the same leading image
            // is only shown again, and a list that differs only after its first entry is not
            // reloaded.
            if (!imageUrl.equals(holder.multiImageView.getTag())) {
                holder.multiImageView.setTag(imageUrl);
                holder.multiImageView.setVisibility(View.VISIBLE);
                // For one image, the size comes from the image info as two numeric strings. For
                // example, width "800" and height "600" pass 800 and 600. A value that is not a
                // valid integer throws NumberFormatException while the row is bound.
                if (bean.getImgs().size() == 1) {
                    if (bean.getImgs_info() != null) {
                        if (bean.getImgs_info().getImageHeight() != null) {
                            if (bean.getImgs_info().getImageWidth() != null) {
                                int width = Integer.parseInt(bean.getImgs_info().getImageWidth().getValue());
                                int height = Integer.parseInt(bean.getImgs_info().getImageHeight().getValue());
                                holder.multiImageView.setImagesWithSize("http://www.server.example/", bean.getImgs(), width, height);
                            } else {
                                // When the info object or either dimension is missing, 0 and 0 are
                                // passed for width and height.
                                holder.multiImageView.setImagesWithSize("http://www.server.example/", bean.getImgs(), 0, 0);
                            }
                        } else {
                            holder.multiImageView.setImagesWithSize("http://www.server.example/", bean.getImgs(), 0, 0);
                        }
                    } else {
                        holder.multiImageView.setImagesWithSize("http://www.server.example/", bean.getImgs(), 0, 0);
                    }
                } else {
                    // Two or more images skip the size info and pass only the shared URL prefix
                    // and the list.
                    holder.multiImageView.setImages("http://www.server.example/", bean.getImgs());
                }
            } else {
                // This is reached when the grid already shows this first URL, possibly after an
                // earlier bind hid it. Making it visible restores it without laying the images out
                // again.
                holder.multiImageView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.multiImageView.setVisibility(View.GONE);
        }

        // The avatar URL is the fixed prefix joined with the header image path, so a null path
        // yields a URL ending in null, and the load falls back to the error drawable.
        Glide.with(MyApplication.getInstance()).load("http://www.server.example/" + bean.getHeaderimg())
                .apply(roundedOptions)
                .into(holder.avatar);

        // Here position is the tapped image's index in the grid, which shadows the row position.
        // It is passed as the starting index for the picture screen.
        holder.multiImageView.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                    Bundle bundle = new Bundle();
                    // The cast needs the bean's image list to actually be an ArrayList. Any other
                    // List type throws ClassCastException when the image is tapped.
                    bundle.putStringArrayList("image", (ArrayList<String>) bean.getImgs());
                    bundle.putInt("currentIndex", position);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The room card needs three things: a chatroom object, a non-empty room id on the bean
        // itself, and a non-null room id inside the chatroom. Failing either check hides it.
        if (bean.getChatroom() != null && !TextUtils.isEmpty(bean.getRoomid())) {
            if (bean.getChatroom().getRoomId() != null) {
                holder.roomLayout.setVisibility(View.VISIBLE);
                // Background and head images are loaded from their URLs as given, with no prefix
                // added, unlike the row avatar.
                Glide.with(MyApplication.getInstance()).load(bean.getChatroom().getBackimg())
                        .apply(placeholderOptions)
                        .into(holder.roomBackground);

                Glide.with(MyApplication.getInstance()).load(bean.getChatroom().getHeaderimg())
                        .apply(roundedOptions)
                        .into(holder.roomHead);
                holder.roomTitle.setText(bean.getChatroom().getTitle());
                holder.roomNotice.setText(bean.getChatroom().getNotice());
            } else {
                holder.roomLayout.setVisibility(View.GONE);
            }
        } else {
            holder.roomLayout.setVisibility(View.GONE);
        }

        // The listener is set even when the card is GONE. A GONE view gets no taps, so the
        // chatroom value read inside is non-null whenever this actually runs.
        holder.roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (chatRoomHelper == null) {
                        chatRoomHelper = new VoiceRoomJoinHelper(activity);
                    }
                    chatRoomHelper.loadDetail(bean.getChatroom().getRoomId());
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The news card depends only on a non-empty detail URL. A missing image shows the plain
        // color instead of a Glide load.
        if (bean.getNews_content() != null && !TextUtils.isEmpty(bean.getNews_content().getDatail_url())) {
            holder.newsLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getNews_content().getImg())) {
                holder.newsIcon.setImageResource(R.color.c4);
            } else {
                Glide.with(MyApplication.getInstance()).load(bean.getNews_content().getImg())
                        .apply(roundedOptions)
                        .into(holder.newsIcon);
            }
            holder.newsTitle.setText(bean.getNews_content().getTitle());
        } else {
            holder.newsLayout.setVisibility(View.GONE);
        }

        // On a tap, the share URL falls back to the detail URL when it is empty. The detail URL,
        // description, title, image and id are all passed as strings.
        holder.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    if (bean.getNews_content().getShare_url() != null && !TextUtils.isEmpty(bean.getNews_content().getShare_url())) {
                        bundle.putString("shareUrl", bean.getNews_content().getShare_url());
                    } else {
                        bundle.putString("shareUrl", bean.getNews_content().getDatail_url());
                    }
                    bundle.putString("url", bean.getNews_content().getDatail_url());
                    bundle.putString("content", bean.getNews_content().getDescription());
                    bundle.putString("title", bean.getNews_content().getTitle());
                    bundle.putString("image", bean.getNews_content().getImg());
                    bundle.putString("id", String.valueOf(bean.getNews_content().getId()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });


        // The card is shown when any of the four contents has a non-empty product id. The four
        // blocks below then write to the same views in the order fapai, product, buy, rent, so the
        // last one present wins: a bean with both fapai and rent shows the rent title and the
        // chanpin icon.
        if ((bean.getBuy_content() != null && !TextUtils.isEmpty(bean.getBuy_content().getProductId())) ||
                (bean.getRent_content() != null && !TextUtils.isEmpty(bean.getRent_content().getProductId())) ||
                (bean.getProduct_content() != null && !TextUtils.isEmpty(bean.getProduct_content().getProductId())) ||
                (bean.getFapai_content() != null && !TextUtils.isEmpty(bean.getFapai_content().getProductId()))) {
            holder.productLayout.setVisibility(View.VISIBLE);
            if (bean.getFapai_content() != null && !TextUtils.isEmpty(bean.getFapai_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getFapai_content().getProductTitle());
                holder.productContent.setText(bean.getFapai_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.fapaifang);
            }

            if (bean.getProduct_content() != null && !TextUtils.isEmpty(bean.getProduct_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getProduct_content().getProductTitle());
                holder.productContent.setText(bean.getProduct_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

            if (bean.getBuy_content() != null && !TextUtils.isEmpty(bean.getBuy_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getBuy_content().getProductTitle());
                holder.productContent.setText(bean.getBuy_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }
            if (bean.getRent_content() != null && !TextUtils.isEmpty(bean.getRent_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getRent_content().getProductTitle());
                holder.productContent.setText(bean.getRent_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }
        } else {
            holder.productLayout.setVisibility(View.GONE);
        }


        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets are checked in the order rent, buy, fapai, product, which differs from
                // the display order. A bean with both fapai and product shows the product text but
                // opens the fapai detail screen.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (bean.getRent_content() != null && !TextUtils.isEmpty(bean.getRent_content().getProductId())) {
                        // This reads the list at the captured row position, not the captured bean.
                        // The two are the same object unless setData swapped the list between the
                        // bind and the tap.
                        String houseId = String.valueOf(items.get(position).getRent_content().getProductId());
                        Intent intent = new Intent(activity, ZuLinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseId);
                        bundle.putString("lat", items.get(position).getRent_content().getLatitude());
                        bundle.putString("lot", items.get(position).getRent_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (bean.getBuy_content() != null && !TextUtils.isEmpty(bean.getBuy_content().getProductId())) {
                        String houseId = String.valueOf(items.get(position).getBuy_content().getProductId());
                        Intent intent = new Intent(activity, ChangeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseId);
                        bundle.putString("lat", items.get(position).getBuy_content().getLatitude());
                        bundle.putString("lot", items.get(position).getBuy_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (bean.getFapai_content() != null && !TextUtils.isEmpty(bean.getFapai_content().getProductId())) {
                        String houseId = String.valueOf(items.get(position).getFapai_content().getProductId());
                        Intent intent = new Intent(activity, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Unlike the rent and buy screens, this target takes its id under the key
                        // id and also gets the showLianXiGuWen flag set to yes.
                        bundle.putString("id", houseId);
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", items.get(position).getFapai_content().getLatitude());
                        bundle.putString("lot", items.get(position).getFapai_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (bean.getProduct_content() != null && !TextUtils.isEmpty(bean.getProduct_content().getProductId())) {
                        // The product target only gets the id, with no coordinates.
                        String houseId = String.valueOf(items.get(position).getProduct_content().getProductId());
                        Intent intent = new Intent(activity, ProductDeatilsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", houseId);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    // This branch shows a different network-failure message from the other
                    // sections.
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });


        //分享周边人
        if (bean.getNearby_pelple() != null && !TextUtils.isEmpty(bean.getNearby_pelple().getLocation())) {
            holder.nearbyPeopleLayout.setVisibility(View.VISIBLE);
            holder.nearbyPeopleLocation.setText("地址: " + (bean.getNearby_pelple().getLocation()));
            holder.nearbyPeopleBusiness.setText("业务: " + (bean.getNearby_pelple().getBusiness()));

        } else {
            holder.nearbyPeopleLayout.setVisibility(View.GONE);
        }

        //分享周边动态
        if (bean.getNearby_land() != null && !TextUtils.isEmpty(bean.getNearby_land().getLocation())) {
            holder.nearbyLandLayout.setVisibility(View.VISIBLE);
            holder.nearbyLandDescription.setText("介绍: " + (bean.getNearby_land().getDescription()));

            // A start time shaped as YYYY-MM-DD hh:mm is shortened to MM-DD hh:mm. A value without
            // a space, or whose date part does not split into exactly three dash parts, is shown
            // in full.
            if (!TextUtils.isEmpty(bean.getNearby_land().getStart_time())) {
                holder.nearbyLandTime.setVisibility(View.VISIBLE);
                String time = bean.getNearby_land().getStart_time();
                if (time.contains(" ")) {
                    String time1 = time.split(" ")[0];
                    if ((time1.split("-").length == 3)) {
                        String Month = time1.split("-")[1];
                        String Day = time1.split("-")[2];
                        // Only the token right after the first space is kept. With two spaces in a
                        // row that token is empty, and anything after the next space is dropped.
                        holder.nearbyLandTime.setText("时间: " + Month + "-" + Day + " " + (time.split(" ")[1]));
                    } else {
                        holder.nearbyLandTime.setText("时间: " + time);
                    }
                } else {
                    holder.nearbyLandTime.setText("时间: " + time);
                }
            } else {
                // An empty start time uses INVISIBLE rather than GONE, so the time view keeps its
                // space in the card.
                holder.nearbyLandTime.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.nearbyLandLayout.setVisibility(View.GONE);
        }

        // Both nearby cards pass the whole bean to the host activity and do no network check here.
        holder.nearbyPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openNearbyPeople(bean);
            }
        });

        holder.nearbyLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openNearbyLand(bean);
            }
        });


        // The same row view is returned whether it was inflated or recycled, now fully rebound for
        // this position.
        return convertView;
    }

    /**
     * One holder is created per inflated row and kept as its tag, caching every child view that
     * getView looks up.
     */
    private class ViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private TextView labelText;
        private TextView timeText;
        private TextView titleText;
        private TextView contentText;
        private TextView commentCount;
        private LinearLayout deleteLayout;
        /**
         * Its tag holds the first image URL last bound to it, which getView uses to skip laying
         * out the images again.
         */
        private MultiImageView_GongHai multiImageView;

        private RelativeLayout roomLayout;       //房间
        private ImageView roomBackground;
        private ImageView roomHead;
        private TextView roomTitle;
        private TextView roomNotice;

        private LinearLayout newsLayout;         //财讯
        private ImageView newsIcon;
        private TextView newsTitle;

        private LinearLayout productLayout;//金融服务
        private TextView productTitle;
        private TextView productContent;
        private ImageView productIcon;

        private TextView addressText;
        private TextView typeText;

        //附近人
        private LinearLayout nearbyPeopleLayout;
        private TextView nearbyPeopleLocation;
        private TextView nearbyPeopleBusiness;
        //附近动态
        private LinearLayout nearbyLandLayout;
        private TextView nearbyLandDescription;
        private TextView nearbyLandTime;
    }

}
