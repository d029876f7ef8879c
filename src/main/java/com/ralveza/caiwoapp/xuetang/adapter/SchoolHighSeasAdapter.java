/*
 * Binds a list of feed posts to rows of a `ListView`-style widget and turns taps on each row into
 * screens or calls back into `SchoolHighSeasActivity`. `getView` reuses one `ViewHolder` per
 * inflated row. On every call it reshows or hides each block of the row from the fields of the
 * item at that position: member styling, images, chat room card, news card, product card, nearby
 * people and nearby land. Almost every tap first checks `NetUtils.hasNetwork` and shows a toast
 * when it fails. Otherwise it either starts a detail activity with extras built from the item or
 * hands the item to the activity (share, nearby, location popup). The list held in `items` is read
 * both while binding and later inside the click handlers through `items.get(position)`, so
 * replacing it with `setItems` changes what later clicks see.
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
import com.ralveza.caiwoapp.information.activity.IndustryInformationDetailActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.util.LikePostHelper;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a caller-owned list of posts. The host activity is used as the context for every
 * started screen and as the target of several callbacks.
 */
public class SchoolHighSeasAdapter extends BaseAdapter {

    /**
     * Host screen used to start activities and to receive share, nearby, location and
     * like-position callbacks; like taps also write its `selectedPosition` field.
     */
    private SchoolHighSeasActivity activity;
    /**
     * Backing list, not copied; `getCount`, `getItem` and every click handler read it directly, so
     * it must not be null.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> items;
    /**
     * Glide options for avatars, chat room head images and news thumbnails: a default avatar
     * drawable as placeholder and error image, no crossfade, and corners rounded by 5 dp converted
     * to pixels for the application's screen density.
     */
    private RequestOptions roundedOptions;
    /**
     * Glide options used only for the chat room background: a plain colour resource as placeholder
     * and error image, no animation.
     */
    private RequestOptions placeholderOptions;
    /**
     * Created on the first chat room tap and then shared by all rows, so later room taps reuse the
     * same helper instance.
     */
    private VoiceRoomJoinHelper chatRoomJoiner;
    /**
     * Runs the delayed end of the like animation; it posts to the looper of the thread that built
     * the adapter.
     */
    private Handler handler;

    /**
     * The Glide options are built once here so that each `getView` call reuses them instead of
     * creating new ones per row.
     */
    public SchoolHighSeasAdapter(List<MemorandumListBean.DataBeanX.DataBean> items, SchoolHighSeasActivity activity) {

        this.items = items;
        this.activity = activity;
        this.roundedOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
        this.placeholderOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate();
        // The no-argument `Handler` constructor binds to the current thread's `Looper`, so the
        // adapter must be built on a thread that has one, normally the UI thread.
        this.handler = new Handler();
    }

    /**
     * Only swaps the reference. Nothing is redrawn until the caller invokes
     * `notifyDataSetChanged`, and click handlers already attached read the new list by position.
     */
    public void setItems(List<MemorandumListBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Both branches give the list size (0 when empty). A null list throws here, because
        // `isEmpty` is called on it first.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean itself; a position outside 0..size-1 throws
        // `IndexOutOfBoundsException`.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable when the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own `layout_*` attributes are
            // not applied; the list supplies default layout params for the row instead.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_high_seas, null);
            holder.commentCountText = (TextView) view.findViewById(R.id.shouye_quanzi_pinglunshu);
            holder.topSpace = view.findViewById(R.id.adapter_gonghai_search_view_space);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.shouye_quanzi_shanchu_layout);
            holder.homeLayout = (LinearLayout) view.findViewById(R.id.mengxs_item_homelayout);
            holder.labelText = (TextView) view.findViewById(R.id.shouye_quanzi_biaoqian);
            // The label row is hidden once at creation and is not made visible anywhere else in
            // this adapter, so its text set later stays unseen.
            holder.labelText.setVisibility(View.GONE);
            holder.avatarImage = (CircleImageView) view.findViewById(R.id.shouye_quanzi_img);
            holder.nameText = (TextView) view.findViewById(R.id.shouye_quanzi_name);
            holder.timeText = (TextView) view.findViewById(R.id.shouye_quanzi_shijian);
            holder.contentText = (ExpandableTextView) view.findViewById(R.id.shouye_quanzi_content);
            holder.imageGrid = (MultiImageView_GongHai) view.findViewById(R.id.multiImagView);
            holder.titleText = (TextView) view.findViewById(R.id.shouye_quanzi_title);

            //房间
            holder.roomLayout = (RelativeLayout) view.findViewById(R.id.gonghai_fangjian_relayout);
            holder.roomBackgroundImage = (ImageView) view.findViewById(R.id.liaotian_item_bg_gonghai);
            holder.roomHeadImage = (ImageView) view.findViewById(R.id.liaotian_item_head_gonghai);
            holder.roomTitleText = (TextView) view.findViewById(R.id.liaotian_item_title_gonghai);
            holder.roomNoticeText = (TextView) view.findViewById(R.id.liaotian_item_gonggao_gonghai);
            //专业认证
            holder.certificationIcon = (ImageView) view.findViewById(R.id.zhiyerenzheng_icon);

            //财讯分享
            holder.newsShareLayout = (LinearLayout) view.findViewById(R.id.caixun_fenxiang_layoutview);
            holder.newsShareImage = (ImageView) view.findViewById(R.id.caixun_fenxiang_icon);
            holder.newsShareTitle = (TextView) view.findViewById(R.id.caixun_fenxiang_title);
            //金融分享
            holder.productShareLayout = (LinearLayout) view.findViewById(R.id.jinrong_fenxiang_layoutview);
            holder.productShareTitle = (TextView) view.findViewById(R.id.jinrong_fenxiang_title);
            holder.productShareContent = (TextView) view.findViewById(R.id.jinrong_fenxiang_content);
            holder.productShareIcon = (ImageView) view.findViewById(R.id.jinrong_fenxiang_icon);

            //职位、公司。学校
            holder.companyText = (TextView) view.findViewById(R.id.shouye_quanzi_dizhi);
            holder.schoolLabelText = (TextView) view.findViewById(R.id.shouye_quanzi_leixing);
            holder.vipIcon = (ImageView) view.findViewById(R.id.shouye_vip_icon);
            holder.addFriendText = (TextView) view.findViewById(R.id.shouye_quanzi_jiahaoyou);
            holder.shareLayout = (LinearLayout) view.findViewById(R.id.shouye_quanzi_fenxiang_layout);
            holder.locationText = (TextView) view.findViewById(R.id.shouye_quanzi_weizhi);
            holder.distanceText = (TextView) view.findViewById(R.id.shouye_quanzi_weizhijuli);

            //点赞分享
            holder.likeLayout = (LinearLayout) view.findViewById(R.id.shouye_quanzi_qiangshouzan_layout);
            holder.likeImage = (ImageView) view.findViewById(R.id.shouye_quanzi_qiangshouzan_imageview);
            holder.likeCountText = (TextView) view.findViewById(R.id.shouye_quanzi_dianzanshu);
            holder.likeAnimationImage = (ImageView) view.findViewById(R.id.dianzan_dongtu);

            //附近的人
            holder.nearbyPeopleLayout = (LinearLayout) view.findViewById(R.id.fenxiangweizhi_layout_view);
            holder.nearbyPeopleLocationText = (TextView) view.findViewById(R.id.fenxaing_weizhi_location);
            holder.nearbyPeopleBusinessText = (TextView) view.findViewById(R.id.fenxaing_weizhi_busness);
            //活跃
            holder.activeIcon = (ImageView) view.findViewById(R.id.huoyue_icon);

            //附近的地点
            holder.nearbyLandLayout = (LinearLayout) view.findViewById(R.id.fenxiangjudian_layout_view);
            holder.nearbyLandDescriptionText = (TextView) view.findViewById(R.id.fenxaing_judian_jieshao);
            holder.nearbyLandTimeText = (TextView) view.findViewById(R.id.fenxaing_judian_shijian);
            holder.likeRelayout = (RelativeLayout) view.findViewById(R.id.adapter_dianzan_relayout);

            // The like-animation container is likewise hidden only when the row is first created;
            // nothing in this adapter shows it again.
            holder.likeRelayout.setVisibility(View.GONE);
            // The holder is stored on the view so that a recycled `view` passed back by the list
            // skips all the `findViewById` lookups above.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The bean is captured as final so that every anonymous listener below reads this row's
        // item at click time.
        final MemorandumListBean.DataBeanX.DataBean item = items.get(position);
        // Distance text is shown only when `getIs_edit()` is 0 and the distance string is
        // non-empty; any other edit value hides it even when a distance exists.
        if (item.getIs_edit() == 0) {
            if (!TextUtils.isEmpty(item.getJuli())) {
                holder.distanceText.setText(item.getJuli());
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.GONE);
            }
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getLocation())) {
            holder.locationText.setText(item.getLocation());
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }

        if (item.getIs_firend() == 0) {
            //不是好友，显示加好友
            holder.addFriendText.setVisibility(View.VISIBLE);
        } else {
            //是好友
            holder.addFriendText.setVisibility(View.GONE);
        }
        // An empty member flag is treated like a non-member. A non-numeric string would make
        // `Integer.parseInt` throw `NumberFormatException`.
        if (!TextUtils.isEmpty(item.getIs_pay_member())) {
            // Values of 1 or more count as members and get the coloured avatar border, coloured
            // name and VIP icon; 0 or negative values get a transparent border and the plain name
            // colour.
            if (Integer.parseInt(item.getIs_pay_member()) < 1) {
                //不是会员金色边框
                holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
                holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                holder.vipIcon.setVisibility(View.GONE);
            } else {
                //是会员金色边框
                holder.avatarImage.setBorderColor(Color.parseColor("#FECD52"));
                holder.nameText.setTextColor(Color.parseColor("#f1ae3b"));
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.vipIcon.setVisibility(View.GONE);
        }

        // With both fields set the line reads "company•experience"; with only the company set it
        // shows just the company; with no company the whole line is hidden regardless of
        // experience.
        if (!TextUtils.isEmpty(item.getCompany_name())) {
            holder.companyText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getExperience())) {
                holder.companyText.setText(item.getCompany_name() + "•" + item.getExperience());
            } else {
                holder.companyText.setText(item.getCompany_name());
            }

        } else {
            holder.companyText.setVisibility(View.GONE);
        }
        // Visibility depends only on the second label title; when shown, the text is "title2 •
        // title1", in that order.
        if (!TextUtils.isEmpty(item.getSchool_label_title_2())) {
            holder.schoolLabelText.setVisibility(View.VISIBLE);
            holder.schoolLabelText.setText(item.getSchool_label_title_2() + " • " + item.getSchool_label_title_1());
        } else {
            holder.schoolLabelText.setVisibility(View.GONE);
        }
        // `getIs_active()` must not be null here, since `equals` is called on it; only the exact
        // string "0" hides the active icon.
        if (item.getIs_active().equals("0")) {
            /*非活跃用户****/
            holder.activeIcon.setVisibility(View.GONE);
        } else {
            //活跃用户
            holder.activeIcon.setVisibility(View.VISIBLE);
        }


        //评论数
        holder.commentCountText.setText(item.getComment_count());
        //是否专业认证，是，显示
        if (item.getIs_professional_certification() == 3) {
            // Only the certification value 3 shows the icon; every other value hides it.
            holder.certificationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.certificationIcon.setVisibility(View.GONE);
        }

        // The spacer above each row is dropped for the first row only.
        if (position == 0) {
            holder.topSpace.setVisibility(View.GONE);
        } else {
            holder.topSpace.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(item.getUser_name());
        holder.labelText.setText("标签: " + item.getSchool_label_title_1());
        holder.timeText.setText(item.getDate_time());
        if (!TextUtils.isEmpty(item.getSchool_title())) {
            holder.titleText.setVisibility(View.GONE);
            holder.titleText.setText("名称:" + item.getSchool_title());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(item.getTitle());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // An image list that is null or empty hides the grid and clears its tag, so that a later
        // item with images is always rebound.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            // The grid's tag holds the first URL it was last bound with. If a recycled row gets an
            // item whose first image equals that tag, the grid is not reloaded: a row showing A
            // then scrolled back to A skips `setImages`. For one image, width and height are
            // passed only when both size entries exist, parsed as integers (non-numeric values
            // throw); in every other case 0, 0 is passed.
            if (!item.getImgs().get(0).equals(holder.imageGrid.getTag())) {
                holder.imageGrid.setTag(item.getImgs().get(0));
                holder.imageGrid.setVisibility(View.VISIBLE);
                //是否一张图片
                if (item.getImgs().size() == 1) {
                    //有图片尺寸
                    if (item.getImgs_info() != null) {
                        //有高
                        if (item.getImgs_info().getImageHeight() != null) {
                            //有宽
                            if (item.getImgs_info().getImageWidth() != null) {
                                //都存在
                                int width = Integer.parseInt(item.getImgs_info().getImageWidth().getValue());
                                int height = Integer.parseInt(item.getImgs_info().getImageHeight().getValue());
                                holder.imageGrid.setImagesWithSize("http://www.media-host.example/", item.getImgs(), width, height);

                            } else {
                                //有高无宽
                                holder.imageGrid.setImagesWithSize("http://www.media-host.example/", item.getImgs(), 0, 0);

                            }
                        } else {
                            //无高
                            holder.imageGrid.setImagesWithSize("http://www.media-host.example/", item.getImgs(), 0, 0);

                        }
                    } else {
                        //无图片尺寸
                        holder.imageGrid.setImagesWithSize("http://www.media-host.example/", item.getImgs(), 0, 0);

                    }
                } else {
                    // Two or more images go through `setImages` with no size information.
                    holder.imageGrid.setImages("http://www.media-host.example/", item.getImgs());

                }
            }
        } else {
            holder.imageGrid.setVisibility(View.GONE);
            holder.imageGrid.setTag(null);
        }

        // Avatar paths without "http" anywhere in them are treated as relative and prefixed with
        // the media host base; values containing it are loaded as given.
        if (!item.getHeaderimg().contains("http")) {
            Glide.with(MyApplication.getInstance()).load("http://www.media-host.example/" + item.getHeaderimg()).apply(roundedOptions).into(holder.avatarImage);
        } else {
            Glide.with(MyApplication.getInstance()).load(item.getHeaderimg()).apply(roundedOptions).into(holder.avatarImage);
        }
        // Avatar tap does nothing when the IM identifier is empty. A friend flag of exactly 1
        // opens the friend detail screen; any other value opens the add-friend request, with no
        // edit-flag check.
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (!TextUtils.isEmpty(item.getIm_Identifier())) {
                        if (item.getIs_firend() == 1) {
                            String userName = item.getIm_Identifier();
                            String TouXiang = item.getHeaderimg();
                            //是好友，好友详情
                            Intent intent = new Intent(activity, ChannelDetailsNewActivity.class);
                            Bundle bundle = new Bundle();
                            String userID = item.getUser_name();
                            // The extras pass the display name under "userName" and the IM
                            // identifier under both "user_id" and "identifier", with an empty
                            // phone value.
                            bundle.putString("userName", userID);
                            bundle.putString("user_id", userName);
                            bundle.putString("touxiang", TouXiang);
                            bundle.putString("shoujihao", "");
                            bundle.putString("identifier", userName);
                            intent.putExtras(bundle);

                            activity.startActivity(intent);
                        } else {
                            //不是好友，打开加好友页面
                            Intent intent = new Intent(activity, InitiateValidationActivity.class);
                            Bundle bundle = new Bundle();
                            // The add-friend screen is keyed by the poster's mobile number and a
                            // fixed source label.
                            bundle.putString("customer_id", item.getMobile());
                            bundle.putString("laiyuan", "通过星桥公海添加");

                            intent.putExtras(bundle);

                            activity.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
        // `poisition` is the index of the tapped image within this item's list and becomes the
        // viewer's starting index.
        holder.imageGrid.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int poisition) {
                // When NetUtils.hasNetwork(...) is false, the image viewer is not opened and only a toast is
                // shown.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires the bean's image list to actually be an `ArrayList`; any
                    // other `List` type throws `ClassCastException` here.
                    bundle.putStringArrayList("image", (ArrayList<String>) item.getImgs());
                    bundle.putInt("currentIndex", poisition);
                    intent.putExtras(bundle);

                    activity.startActivity(intent);


                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
        //聊天室
        if (item.getChatroom() != null && !TextUtils.isEmpty(item.getRoomid())) {
            // The card is shown only when three things hold: the chat room object exists, the
            // item-level room id is non-empty, and the chat room's own room id is non-null.
            // Otherwise it is hidden, so the listener below is only reachable when a room id
            // exists.
            if (item.getChatroom().getRoomId() != null) {
                holder.roomLayout.setVisibility(View.VISIBLE);
                //解析封面
                Glide.with(MyApplication.getInstance()).load(item.getChatroom().getBackimg()).apply(placeholderOptions).into(holder.roomBackgroundImage);
                //解析头像
                Glide.with(MyApplication.getInstance()).load(item.getChatroom().getHeaderimg()).apply(roundedOptions).into(holder.roomHeadImage);
                //标题
                holder.roomTitleText.setText(item.getChatroom().getTitle());
                //公告
                holder.roomNoticeText.setText(item.getChatroom().getNotice());
            } else {
                holder.roomLayout.setVisibility(View.GONE);
            }
        } else {
            holder.roomLayout.setVisibility(View.GONE);
        }
        //聊天室详情
        holder.roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // The helper is built lazily on the first tap from any row and then kept in
                    // the adapter field; each tap asks it to load the room by the chat room's id.
                    if (chatRoomJoiner == null) {
                        chatRoomJoiner = new VoiceRoomJoinHelper(activity);
                    }

                    chatRoomJoiner.loadDetail(item.getChatroom().getRoomId());
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        //财讯分享
        if ((item.getNews_content() != null) && !(TextUtils.isEmpty(item.getNews_content().getDatail_url()))) {


            // The news card appears only when the detail URL is non-empty. A missing image falls
            // back to the plain colour resource instead of a Glide load.
            holder.newsShareLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getNews_content().getImg())) {
                //没有图片
                holder.newsShareImage.setImageResource(R.color.c4);
            } else {
                //有图片
                Glide.with(MyApplication.getInstance()).load(item.getNews_content().getImg()).apply(roundedOptions).into(holder.newsShareImage);
            }
            holder.newsShareTitle.setText(item.getNews_content().getTitle());


        } else {
            holder.newsShareLayout.setVisibility(View.GONE);
        }
        holder.newsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The share URL falls back to the detail URL when it is null or empty. For
                    // example, an item with an empty share URL and detail URL D sends D as both
                    // "shareUrl" and "url".
                    if (item.getNews_content().getShare_url() != null) {
                        if (!TextUtils.isEmpty(item.getNews_content().getShare_url())) {
                            bundle.putString("shareUrl", item.getNews_content().getShare_url());

                        } else {
                            bundle.putString("shareUrl", item.getNews_content().getDatail_url());
                        }
                    } else {
                        bundle.putString("shareUrl", item.getNews_content().getDatail_url());
                    }
                    bundle.putString("url", item.getNews_content().getDatail_url());
                    bundle.putString("content", item.getNews_content().getDescription());
                    bundle.putString("title", item.getNews_content().getTitle());
                    bundle.putString("image", item.getNews_content().getImg());
                    // The numeric id is sent as a string.
                    bundle.putString("id", item.getNews_content().getId() + "");

                    intent.putExtras(bundle);

                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        //金融房产产品
        if (((item.getBuy_content() != null) && !(TextUtils.isEmpty(item.getBuy_content().getProductId()))) || ((item.getRent_content() != null) && !(TextUtils.isEmpty(item.getRent_content().getProductId()))) || ((item.getProduct_content() != null) && !(TextUtils.isEmpty(item.getProduct_content().getProductId()))) || ((item.getFapai_content() != null) && !(TextUtils.isEmpty(item.getFapai_content().getProductId())))) {


            // The card is shown when any of the four contents has a non-empty product id. The
            // blocks below then run in the order Fapai, product, buy, rent, and each later match
            // overwrites the title, text and icon. With both Fapai and buy content, the card shows
            // the buy content.
            holder.productShareLayout.setVisibility(View.VISIBLE);
            //房产
            if (item.getFapai_content() != null) {
                // Only Fapai content gets the `fapaifang` icon; product, buy and rent content all
                // use the `chanpin` icon.
                if (!TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                    holder.productShareLayout.setVisibility(View.VISIBLE);
                    holder.productShareTitle.setText(item.getFapai_content().getProductTitle());
                    holder.productShareContent.setText(item.getFapai_content().getProduct_content());
                    holder.productShareIcon.setImageResource(R.drawable.fapaifang);
                }
            }
            //全款
            if (item.getProduct_content() != null) {
                if (!TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                    holder.productShareLayout.setVisibility(View.VISIBLE);
                    holder.productShareTitle.setText(item.getProduct_content().getProductTitle());
                    holder.productShareContent.setText(item.getProduct_content().getProduct_content());
                    holder.productShareIcon.setImageResource(R.drawable.chanpin);
                }
            }
            //商品购买
            if (item.getBuy_content() != null) {
                if (!TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                    holder.productShareLayout.setVisibility(View.VISIBLE);
                    holder.productShareTitle.setText(item.getBuy_content().getProductTitle());
                    holder.productShareContent.setText(item.getBuy_content().getProduct_content());
                    holder.productShareIcon.setImageResource(R.drawable.chanpin);
                }
            }
            //商品租赁
            if (item.getRent_content() != null) {
                if (!TextUtils.isEmpty(item.getRent_content().getProductId())) {
                    holder.productShareLayout.setVisibility(View.VISIBLE);
                    holder.productShareTitle.setText(item.getRent_content().getProductTitle());
                    holder.productShareContent.setText(item.getRent_content().getProduct_content());
                    holder.productShareIcon.setImageResource(R.drawable.chanpin);
                }
            }

        } else {
            holder.productShareLayout.setVisibility(View.GONE);
        }
        // Click routing uses its own order: rent, then buy, then Fapai, then product, and only the
        // first match opens. For example, an item with both buy and Fapai content opens
        // `ChangeDetailActivity`.
        holder.productShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    //租赁房产
                    if ((item.getRent_content() != null) && !(TextUtils.isEmpty(item.getRent_content().getProductId()))) {
                        // Values here are re-read from the adapter's current list at the captured
                        // position rather than from `item`. The two are the same object unless the
                        // list was replaced after binding.
                        String pro_id = String.valueOf(items.get(position).getRent_content().getProductId());
                        Intent intent = new Intent(activity, ZuLinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        //房产id
                        bundle.putString("houseId", pro_id);
                        // Latitude goes under "lat" and longitude under "lot"; the same keys are
                        // used by the buy and Fapai branches.
                        bundle.putString("lat", items.get(position).getRent_content().getLatitude());
                        bundle.putString("lot", items.get(position).getRent_content().getLongitude());

                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ((item.getBuy_content() != null) && !(TextUtils.isEmpty(item.getBuy_content().getProductId()))) {
                        String pro_id = String.valueOf(items.get(position).getBuy_content().getProductId());
                        Intent intent = new Intent(activity, ChangeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        //房产id
                        bundle.putString("houseId", pro_id);
                        bundle.putString("lat", items.get(position).getBuy_content().getLatitude());
                        bundle.putString("lot", items.get(position).getBuy_content().getLongitude());

                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ((item.getFapai_content() != null) && !(TextUtils.isEmpty(item.getFapai_content().getProductId()))) {
                        String pro_id = String.valueOf(items.get(position).getFapai_content().getProductId());
                        Intent intent = new Intent(activity, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("id", pro_id);
                        // Only the Fapai detail screen gets this extra flag.
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", items.get(position).getFapai_content().getLatitude());
                        bundle.putString("lot", items.get(position).getFapai_content().getLongitude());


                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ((item.getProduct_content() != null) && !(TextUtils.isEmpty(item.getProduct_content().getProductId()))) {
                        String pro_id = String.valueOf(items.get(position).getProduct_content().getProductId());
                        Intent intent = new Intent(activity, ProductDeatilsNewActivity.class);
                        Bundle bundle = new Bundle();

                        // Product detail receives only the id, without coordinates.
                        bundle.putString("id", pro_id);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    // This handler uses a different no-network message from the rest of the
                    // adapter.
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        //分享

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is handed to the activity with the whole item. When NetUtils.hasNetwork(...) is false,
                // only a toast is shown here and nothing else runs.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    activity.bindShareCard(item);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
        //点赞
        if (item.getIs_zan() == 0) {
            // A like flag of 0 shows the not-yet-liked icon; any other value shows the liked icon.
            holder.likeImage.setImageResource(R.drawable.qiangshouzan_icon);
        } else {
            holder.likeImage.setImageResource(R.drawable.zan_icon);
        }

        // `likeCountText` is set straight from the bean on each bind. Nothing in this adapter
        // increments it after a tap, so the count and icon change only when the item is rebound.
        holder.likeCountText.setText(item.getZan_count());
        // A separate local holds the holder reference, so the like handler and its delayed
        // runnable use the holder this view had at bind time.
        ViewHolder holderCopy = holder;
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an already-liked item are ignored. For an unliked one, the position is
                // stored on the activity and a `LikePostHelper` is created with the post id and a
                // source label; the helper is not kept.
                if (item.getIs_zan() == 0) {
                    activity.selectedPosition = position;
                    String postID = String.valueOf(item.getId());
                    //点赞帖子
                    new LikePostHelper(postID, "公海搜索赞", activity);

                    // For the animation, the like button is made `INVISIBLE` rather than `GONE`,
                    // so the row layout does not shift while the animated image plays.
                    holderCopy.likeAnimationImage.setVisibility(View.VISIBLE);
                    holderCopy.likeLayout.setVisibility(View.INVISIBLE);

                    Glide.with(MyApplication.getInstance()).load(R.drawable.dianzan_dongtu).into(holderCopy.likeAnimationImage);
                    // After 1500 ms the button and animation swap back. If the view has been
                    // recycled for another item by then, the runnable still only resets these two
                    // visibilities, which each bind already sets again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            holderCopy.likeLayout.setVisibility(View.VISIBLE);
                            holderCopy.likeAnimationImage.setVisibility(View.GONE);

                        }
                    }, 1500);
                }
            }
        });
//附近的人

        if ((item.getNearby_pelple() != null) && !(TextUtils.isEmpty(item.getNearby_pelple().getLocation()))) {
            // The block is shown only when the nearby-people location is non-empty; the business
            // line is added without its own check.
            holder.nearbyPeopleLayout.setVisibility(View.VISIBLE);
//        地址
            holder.nearbyPeopleLocationText.setText("地址: " + item.getNearby_pelple().getLocation());
//        业务
            holder.nearbyPeopleBusinessText.setText("业务: " + item.getNearby_pelple().getBusiness());
        } else {
            holder.nearbyPeopleLayout.setVisibility(View.GONE);
        }
//附近的地点

        if ((item.getNearby_land() != null) && !(TextUtils.isEmpty(item.getNearby_land().getLocation()))) {
            // The block is shown only when the nearby-land location is non-empty. The description
            // line is then set without its own check.
            holder.nearbyLandLayout.setVisibility(View.VISIBLE);
//        介绍
            holder.nearbyLandDescriptionText.setText("介绍: " + item.getNearby_land().getDescription());
//        时间
            if (!TextUtils.isEmpty(item.getNearby_land().getStart_time())) {
                // An empty start time makes the time line `INVISIBLE`, not `GONE`, so its space in
                // the block is kept.
                holder.nearbyLandTimeText.setVisibility(View.VISIBLE);

                String time = item.getNearby_land().getStart_time();
                // A time with a space is treated as "date time". The date is split on "-", and
                // with exactly three parts the first part is dropped. For example, "A-B-C T" is
                // shown as "B-C T". Any other shape is shown unchanged.
                if (time.contains(" ")) {
                    String data = time.split(" ")[0];
                    if (data.split("-").length == 3) {
                        String shijian1 = data.split("-")[1];
                        String shijian2 = data.split("-")[2];

                        // Only the first two space-separated pieces are used, so anything after a
                        // second space in the value is not shown.
                        holder.nearbyLandTimeText.setText("时间: " + shijian1 + "-" + shijian2 + " " + time.split(" ")[1]);
                    } else {
                        holder.nearbyLandTimeText.setText("时间: " + time);
                    }
                } else {
                    holder.nearbyLandTimeText.setText("时间: " + time);
                }


            } else {
                holder.nearbyLandTimeText.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.nearbyLandLayout.setVisibility(View.GONE);
        }
        // The nearby-people and nearby-land clicks, and the location click, are passed to the
        // activity without the NetUtils.hasNetwork(...) check used elsewhere.
        holder.nearbyPeopleLayout.setOnClickListener(new View.OnClickListener() {
            // Both nearby handlers pass the whole bean to the activity.
            @Override
            public void onClick(View v) {
                activity.onNearbyPeopleClick(item);
            }
        });

        holder.nearbyLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onNearbyLandClick(item);
            }
        });
//地址点击
        holder.locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the same location string that fills `locationText`.
                activity.showInfoPopup(item.getLocation());
            }
        });
        // 添加好友
        holder.addFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the avatar tap, this path sends a non-friend to the add-friend screen
                // only when `getIs_edit()` is 0; other edit values make the tap do nothing. An
                // empty IM identifier also does nothing.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {

                    SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
                    if (!TextUtils.isEmpty(item.getIm_Identifier())) {
                        if (item.getIs_firend() == 1) {
                            String userName = item.getIm_Identifier();
                            String TouXiang = item.getHeaderimg();
                            //是好友，好友详情
                            Intent intent = new Intent(activity, ChannelDetailsNewActivity.class);
                            Bundle bundle = new Bundle();
                            String userID = item.getUser_name();
                            bundle.putString("userName", userID);
                            bundle.putString("user_id", userName);
                            bundle.putString("touxiang", TouXiang);
                            bundle.putString("shoujihao", "");
                            bundle.putString("identifier", userName);
                            intent.putExtras(bundle);

                            activity.startActivity(intent);
                        } else {
                            // A friend flag of exactly 1 goes to friend detail; any other value
                            // takes this branch.
                            if (item.getIs_edit() == 0) {
                                //不是好友，打开加好友页面
                                Intent intent = new Intent(activity, InitiateValidationActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("customer_id", item.getMobile());
                                bundle.putString("laiyuan", "通过星桥公海添加");

                                intent.putExtras(bundle);

                                activity.startActivity(intent);
                            }
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
        // The same view object is returned whether it was inflated or recycled, now fully rebound
        // to the item at `position`.
        return view;
    }

    /**
     * Caches every subview of one row so a recycled row can be rebound without lookups. One
     * instance exists per inflated row, and it is reached through the row's tag.
     */
    private class ViewHolder {
        private TextView commentCountText;
        private View topSpace;
        private CircleImageView avatarImage;
        private TextView nameText;
        private TextView labelText;
        private TextView timeText;
        private TextView titleText;
        private ExpandableTextView contentText;
        private MultiImageView_GongHai imageGrid;
        private LinearLayout homeLayout;
        private LinearLayout deleteLayout;
        //         房间
        private RelativeLayout roomLayout;
        private ImageView roomBackgroundImage;
        private ImageView roomHeadImage;
        private TextView roomTitleText;
        private TextView roomNoticeText;
        //        专业认证
        private ImageView certificationIcon;
        //        财讯分享
        private LinearLayout newsShareLayout;
        private ImageView newsShareImage;
        private TextView newsShareTitle;
        //        金融，房产产品分享
        private LinearLayout productShareLayout;
        private TextView productShareTitle, productShareContent;
        private ImageView productShareIcon;
        //        职位、公司、学校
        private TextView companyText, schoolLabelText;
        private ImageView vipIcon;
        //        活跃
        private ImageView activeIcon;
        //        分享
        private LinearLayout shareLayout;
        //        位置
        private TextView locationText, distanceText;
        //        加好友
        private TextView addFriendText;
        //        点赞
        private LinearLayout likeLayout;
        private ImageView likeImage;
        private ImageView likeAnimationImage;
        private TextView likeCountText;
        //        附近的人
        private LinearLayout nearbyPeopleLayout;
        private TextView nearbyPeopleLocationText, nearbyPeopleBusinessText;
        //        附近的地点
        private LinearLayout nearbyLandLayout;
        private TextView nearbyLandDescriptionText, nearbyLandTimeText;
        private RelativeLayout likeRelayout;

    }
}
