/*
 * Binds a list of posts to reusable list rows for a personal "公海" feed shown inside
 * TaDeXueTangActivity, keeping a ViewHolder in each row view's tag. getView inflates or recycles a
 * row, then handles each optional part of the post in turn: location, school label, text, images,
 * chat room, news share, nearby people, nearby land, house or product card, and likes. Each part
 * is shown and filled when its data is present and hidden otherwise, so a recycled row does not
 * keep another post's sections. Click listeners are attached again on every bind and capture the
 * current post, sending taps to detail activities, the host activity, a shared VoiceRoomJoinHelper
 * or a LikePostHelper. Most navigation first checks NetUtils.hasNetwork and shows a toast when
 * offline.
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
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangActivity;
import com.ralveza.caiwoapp.xuetang.util.LikePostHelper;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记适配器, 个人公海
 */

public class MemorandumAdapter2 extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView; it is held by reference and replaced
     * only through setItems.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> items;
    /**
     * Host activity, used as the Context for intents and helpers; its openNearbyPeople and
     * openNearbyLand methods handle taps on the nearby cards.
     */
    private TaDeXueTangActivity activity;
    /**
     * Created on the first chat room tap and then reused, so every row of this adapter shares one
     * join helper.
     */
    private VoiceRoomJoinHelper chatRoomHelper;
    /**
     * Built in the constructor, so it posts to the Looper of the thread that created the adapter;
     * it is used only to end the like animation after a delay.
     */
    private Handler handler;
    /**
     * Glide options shared by all rows, both with a c4 colour placeholder and error image and no
     * crossfade; this one adds 5dp rounded corners for chat room heads and news icons.
     */
    private RequestOptions roundedImageOptions;
    private RequestOptions imageOptions;

    public MemorandumAdapter2(List<MemorandumListBean.DataBeanX.DataBean> items, TaDeXueTangActivity activity) {
        this.items = items;
        this.activity = activity;
        // The 5dp radius is converted to pixels once here with DensityUtil, so every bind reuses
        // the same transform instead of building one per row.
        roundedImageOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate().
                optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
        // Same placeholder and no-animation settings without rounding; used for chat room
        // backgrounds.
        imageOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate();
        handler = new Handler();
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so the ListView asks for getCount
     * again and rebinds the visible rows.
     */
    public void setItems(List<MemorandumListBean.DataBeanX.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list, otherwise the list size.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so an id follows the position, not the post, when
        // setItems or a reorder changes the list.
        return position;
    }

    /**
     * Called for every visible row while scrolling. Each section below sets visibility for both
     * the present and the absent case, because a recycled view still shows whatever the previous
     * post left in it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate the layout, look up each
        // child once and store the holder as the tag. The else branch depends on every row having
        // been created by this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the parent does not supply layout params for the row's
            // root at this point.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_wode_seas, null);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.shouye_quanzi_pinglunshu);
            holder.dateText = (TextView) convertView.findViewById(R.id.wodegonghai_shijian);
            holder.contentText = (TextView) convertView.findViewById(R.id.shouye_quanzi_content);
            holder.imagesView = (MultiImageView_GongHai) convertView.findViewById(R.id.multiImagView);
            holder.timeText = (TextView) convertView.findViewById(R.id.wodegonghai_shijian2);
            holder.chatRoomLayout = (RelativeLayout) convertView.findViewById(R.id.gonghai_fangjian_relayout);
            holder.chatRoomBackground = (ImageView) convertView.findViewById(R.id.liaotian_item_bg_gonghai);
            holder.chatRoomHead = (ImageView) convertView.findViewById(R.id.liaotian_item_head_gonghai);
            holder.chatRoomTitle = (TextView) convertView.findViewById(R.id.liaotian_item_title_gonghai);
            holder.chatRoomNotice = (TextView) convertView.findViewById(R.id.liaotian_item_gonggao_gonghai);
            holder.shareLayout = convertView.findViewById(R.id.caixun_fenxiang_layoutview);
            holder.shareIcon = convertView.findViewById(R.id.caixun_fenxiang_icon);
            holder.hotIcon = convertView.findViewById(R.id.huoyue_icon);
            holder.shareTitleText = convertView.findViewById(R.id.caixun_fenxiang_title);
            holder.financeLayout = convertView.findViewById(R.id.jinrong_fenxiang_layoutview);
            holder.financeTitleText = convertView.findViewById(R.id.jinrong_fenxiang_title);
            holder.financeContentText = convertView.findViewById(R.id.jinrong_fenxiang_content);
            holder.financeIcon = convertView.findViewById(R.id.jinrong_fenxiang_icon);
            holder.schoolLabelText = convertView.findViewById(R.id.shouye_quanzi_leixing);
            holder.praiseLayout = convertView.findViewById(R.id.shouye_quanzi_qiangshouzan_layout);
            holder.praiseIcon = convertView.findViewById(R.id.shouye_quanzi_qiangshouzan_imageview);
            holder.praiseCountText = convertView.findViewById(R.id.shouye_quanzi_dianzanshu);
            holder.praiseAnimation = convertView.findViewById(R.id.dianzan_dongtu);
            holder.forwardLayout = convertView.findViewById(R.id.shouye_quanzi_fenxiang_layout);
            holder.locationText = convertView.findViewById(R.id.shouye_quanzi_weizhi);
            // This one is not looked up in the layout but built in code from the activity for each
            // holder; it receives the same images as imagesView below.
            holder.multiImageView2 = new MultiImageView_GongHai(activity);
            holder.nearbyPeopleLayout = convertView.findViewById(R.id.fenxiangweizhi_layout_view);
            holder.nearbyLocationText = convertView.findViewById(R.id.fenxaing_weizhi_location);
            holder.nearbyBusinessText = convertView.findViewById(R.id.fenxaing_weizhi_busness);
            holder.locationLayout = convertView.findViewById(R.id.weizhi_relayout);
            holder.nearbyLandLayout = convertView.findViewById(R.id.fenxiangjudian_layout_view);
            holder.nearbyDescriptionText = convertView.findViewById(R.id.fenxaing_judian_jieshao);
            holder.nearbyTimeText = convertView.findViewById(R.id.fenxaing_judian_shijian);
            holder.likeLayout = convertView.findViewById(R.id.adapter_scholl_wodegonghai_dianzanlayout);
            // The like area is hidden once when the row is created, and nothing later in this
            // adapter shows it again.
            holder.likeLayout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            // Reusing the stored holder avoids repeated findViewById calls while scrolling.
            holder = (ViewHolder) convertView.getTag();
        }
        //取得当前动态
        final MemorandumListBean.DataBeanX.DataBean item = items.get(position);
        /* 定位, 只有有定位的时候才显示, 要不然隐藏 */
        if (!TextUtils.isEmpty(item.getLocation())) {
            // Both the wrapper and the text are toggled, so the whole location row disappears when
            // the post has no location.
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationText.setText(item.getLocation());
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationLayout.setVisibility(View.GONE);
            holder.locationText.setVisibility(View.GONE);
        }

        /* 学堂标签, 有就显示, 没有就不显示 */
        if (!TextUtils.isEmpty(item.getSchool_label_title_2())) {
            holder.schoolLabelText.setVisibility(View.VISIBLE);
            // The second title comes first, e.g. titles "A" in field 1 and "B" in field 2 give "B
            // • A"; only the second title decides whether the label is shown.
            holder.schoolLabelText.setText(item.getSchool_label_title_2() + " • " + item.getSchool_label_title_1());
        } else {
            holder.schoolLabelText.setVisibility(View.GONE);
        }
        /* 评论数量 */
        holder.commentCountText.setText(item.getComment_count());
        /* 日期 */
        holder.dateText.setText(item.getDate());
        /* 时间 */
        holder.timeText.setText(item.getTime());
        /* 正文, 有值且不是"[图片]"的时候才显示 */
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.contentText.setVisibility(View.VISIBLE);
            // A title of exactly "[图片]" marks a post that only has images; the text is cleared and
            // hidden so the marker word never appears.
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
        /* 图片 */
        if (item.getImgs() != null && item.getImgs().size() > 0) {  //如果有图片
            // The image view keeps, as its tag, the id of the post whose images it last loaded.
            // Example: if post 42 scrolls out and the same view is bound to 42 again, loading is
            // skipped and the view is only shown; binding post 43 to it changes the tag and loads
            // again.
            if (!String.valueOf(item.getId()).equals(holder.imagesView.getTag())) { //去重, 给多图控件, 打上唯一标签, 在这个标签没有发生变化前, 不重复do something
                holder.imagesView.setTag(String.valueOf(item.getId()));
                holder.imagesView.setVisibility(View.VISIBLE);
                // A single image takes its own path so that its width and height from imgs_info
                // can be passed on. If imgs_info, its height or its width is missing, 0 x 0 is
                // passed instead.
                if (item.getImgs().size() == 1) {   //单张图片
                    if (item.getImgs_info() != null) {  //如果 imgs_info 不为空
                        if (item.getImgs_info().getImageHeight() != null) { //其中有个imgs_info下的height数据不为空
                            if (item.getImgs_info().getImageWidth() != null) {  //其中有个imgs_info下的width数据不为空
                                //把宽高信息转换成int传递过去
                                int imgWidth = Integer.parseInt(item.getImgs_info().getImageWidth().getValue());
                                int imgHeight = Integer.parseInt(item.getImgs_info().getImageHeight().getValue());
                                //设置图片并传递图片宽高信息
                                holder.imagesView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), imgWidth, imgHeight);
                                holder.multiImageView2.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), imgWidth, imgHeight);
                            } else {    //width不存在
                                // 0 x 0 is what is passed whenever a dimension is unknown; the
                                // image list and host prefix are the same as in the sized call.
                                holder.imagesView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                                holder.multiImageView2.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                            }
                        } else {    //height不存在
                            holder.imagesView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                            holder.multiImageView2.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                        }
                    } else {    //imgs_info不存在
                        holder.imagesView.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                        holder.multiImageView2.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                    }
                } else {    //多张图片
                    // Two or more images use setImages, which takes no sizes; both views get the
                    // same prefix and list.
                    holder.imagesView.setImages("http://www.imagehost.example/", item.getImgs());
                    holder.multiImageView2.setImages("http://www.imagehost.example/", item.getImgs());
                }
            } else {    //标签未变, 图片已加载过, 只需把图片控件显示出来
                // Visibility is still set here because the view may have been hidden while it was
                // bound to a post without images.
                holder.imagesView.setVisibility(View.VISIBLE);
            }
        } else {    //如果 图片相关数据 为空, 那么就把图片控件隐藏
            // The tag is left as it is, so if the earlier post returns to this view only its
            // visibility has to be restored.
            holder.imagesView.setVisibility(View.GONE);
        }
        /* 点击后查看大图 */
        holder.imagesView.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When offline, a tap only shows a toast; when online, it opens
                // OrderShowPicture2Activity with the full image list and the tapped index as
                // "currentIndex".
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (item.getImgs() != null) {
                        // The list is cast to ArrayList for putStringArrayList; any exception from
                        // the cast or the activity start is caught, and the tap then does nothing.
                        try {
                            Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("image", (ArrayList<String>) item.getImgs());
                            bundle.putInt("currentIndex", position);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
        /* ================================聊天室 chatroom===================================== */
        //chatroom如果不为空那么载入小群群组信息
        if (item.getChatroom() != null && !TextUtils.isEmpty(item.getRoomid())) {    //在这里处理roomid
            if (item.getChatroom().getRoomId() != null) {
                // The background is loaded without rounding and the head with rounded corners,
                // both through the application context rather than the activity.
                holder.chatRoomLayout.setVisibility(View.VISIBLE);
                //加载群背景
                Glide.with(MyApplication.getInstance())
                        .load(item.getChatroom().getBackimg())
                        .apply(imageOptions)
                        .into(holder.chatRoomBackground);
                //加载群头像
                Glide.with(MyApplication.getInstance()).load(item.getChatroom().getHeaderimg())
                        .apply(roundedImageOptions)
                        .into(holder.chatRoomHead);
                //加载群标题和公告
                holder.chatRoomTitle.setText(item.getChatroom().getTitle());
                holder.chatRoomNotice.setText(item.getChatroom().getNotice());
            } else {
                holder.chatRoomLayout.setVisibility(View.GONE);
            }
        } else {    //如果chatroom为空, 那么直接让整体消失
            holder.chatRoomLayout.setVisibility(View.GONE);
        }
        //设置点击群进入的点击监听器
        holder.chatRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // Created lazily, so one instance serves every row's tap.
                    if (chatRoomHelper == null) {
                        chatRoomHelper = new VoiceRoomJoinHelper(activity); //首次点击时创建
                    }
                    // The join uses the room id inside the chatroom object, not the post-level
                    // roomid checked above.
                    chatRoomHelper.loadDetail(item.getChatroom().getRoomId());
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
        /* ========================================================================= */
        /* ================================分享 share===================================== */
        //如果news_content不为空那么载入分享信息
        if (item.getNews_content() != null && !TextUtils.isEmpty(item.getNews_content().getDatail_url())) {
            holder.shareLayout.setVisibility(View.VISIBLE);
            // An empty image shows the c4 colour directly, the same colour Glide uses as the
            // placeholder.
            if (TextUtils.isEmpty(item.getNews_content().getImg())) {  //news_content下的icon
                holder.shareIcon.setImageResource(R.color.c4);
            } else {
                Glide.with(MyApplication.getInstance())
                        .load(item.getNews_content().getImg())
                        .apply(roundedImageOptions)
                        .into(holder.shareIcon);
            }
            holder.shareTitleText.setText(item.getNews_content().getTitle());   //news_content下的title
        } else {
            holder.shareLayout.setVisibility(View.GONE);
        }
        /* ================================附近好友分享 nearby_people===================================== */
        //如果nearby_pelple不为空那么载入附近的人信息
        if (item.getNearby_pelple() != null && !TextUtils.isEmpty(item.getNearby_pelple().getLocation())) {
            // Shown only when the nearby person's location is non-empty; the business line gets
            // its "业务: " prefix whatever its value.
            holder.nearbyPeopleLayout.setVisibility(View.VISIBLE);
            //位置
            holder.nearbyLocationText.setText("地址: " + item.getNearby_pelple().getLocation());  //nearby_pelple下的location
            //业务
            holder.nearbyBusinessText.setText("业务: " + item.getNearby_pelple().getBusiness());   //nearby_pelple下的business
        } else {
            holder.nearbyPeopleLayout.setVisibility(View.GONE);
        }
        /* ================================附近房子分享 nearby_land===================================== */
        //如果nearby_land不为空那么载入分享信息
        if (item.getNearby_land() != null && !TextUtils.isEmpty(item.getNearby_land().getLocation())) {
            // Visibility depends only on the land's location, which is not itself displayed; the
            // card shows the description and the start time.
            holder.nearbyLandLayout.setVisibility(View.VISIBLE);
            //介绍
            holder.nearbyDescriptionText.setText("介绍: " + item.getNearby_land().getDescription());  //nearby_land下的description
            //时间
            if (!TextUtils.isEmpty(item.getNearby_land().getStart_time())) {
                holder.nearbyTimeText.setVisibility(View.VISIBLE);
                String starttime = item.getNearby_land().getStart_time();
                // Values containing a space are shortened, e.g. "yyyy-MM-dd HH:mm:ss" is shown as
                // "时间: MM-dd HH:mm:ss"; the year is dropped.
                if (starttime.contains(" ")) {  //年月日时分秒
                    String timeStr = starttime.split(" ")[0];   //取年月日
                    // Only a date part that splits into exactly three pieces on "-" is shortened;
                    // any other shape, or a value with no space, is shown in full after the
                    // prefix.
                    if (timeStr.split("-").length == 3) {   //年-月-日, 取其中的月和日
                        String month = timeStr.split("-")[1];
                        String day = timeStr.split("-")[2];
                        // Only the piece after the first space is added back, so anything after a
                        // second space is not shown.
                        holder.nearbyTimeText.setText("时间: " + month + "-" + day + " " + starttime.split(" ")[1]); //显示: 时间: 月-日 时分秒
                    } else {
                        holder.nearbyTimeText.setText("时间: " + starttime);
                    }
                } else {
                    holder.nearbyTimeText.setText("时间: " + starttime);
                }
            } else {
                holder.nearbyTimeText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nearbyLandLayout.setVisibility(View.GONE);
        }

        /* ================================房源/产品分享卡片 finance===================================== */
        //按顺序设置, 后设置的覆盖先设置的: 出租 > 出售 > 产品 > 法拍
        if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())
                || item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())
                || item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())
                || item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
            // The card is shown when any of the four kinds has a non-empty productId; the blocks
            // below fill its title, content and icon.
            holder.financeLayout.setVisibility(View.VISIBLE);
            /* 法拍房源 */
            if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                holder.financeLayout.setVisibility(View.VISIBLE);
                //标题
                holder.financeTitleText.setText(item.getFapai_content().getProductTitle());
                //内容
                holder.financeContentText.setText(item.getFapai_content().getProduct_content());
                //图标
                holder.financeIcon.setImageResource(R.drawable.fapaifang);
            }
            /* 产品 */
            if (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                holder.financeLayout.setVisibility(View.VISIBLE);
                //标题
                holder.financeTitleText.setText(item.getProduct_content().getProductTitle());
                //内容
                holder.financeContentText.setText(item.getProduct_content().getProduct_content());
                //图标
                holder.financeIcon.setImageResource(R.drawable.chanpin);
            }
            /* 出售房源 */
            if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                // Buy data overwrites fapai or product values and uses the same chanpin icon as
                // product.
                holder.financeLayout.setVisibility(View.VISIBLE);
                //标题
                holder.financeTitleText.setText(item.getBuy_content().getProductTitle());
                //内容
                holder.financeContentText.setText(item.getBuy_content().getProduct_content());
                //图标
                holder.financeIcon.setImageResource(R.drawable.chanpin);
            }
            /* 出租房源 */
            if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                // Runs last, so rent data is shown whenever a rent productId is present.
                holder.financeLayout.setVisibility(View.VISIBLE);
                //标题
                holder.financeTitleText.setText(item.getRent_content().getProductTitle());
                //内容
                holder.financeContentText.setText(item.getRent_content().getProduct_content());
                //图标
                holder.financeIcon.setImageResource(R.drawable.chanpin);
            }
        } else {
            holder.financeLayout.setVisibility(View.GONE);
        }
        //附近的人卡片点击
        holder.nearbyPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openNearbyPeople(item);
            }
        });
        //附近房子卡片点击
        holder.nearbyLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openNearbyLand(item);
            }
        });
        //房源/产品卡片点击, 按 出租 -> 出售 -> 法拍 -> 产品 的顺序跳转详情
        holder.financeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                        // position is the row position captured at bind time; these values are
                        // read from items when the tap happens.
                        String houseId = String.valueOf(items.get(position).getRent_content().getProductId());
                        Intent intent = new Intent(activity, ZuLinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseId);
                        bundle.putString("lat", items.get(position).getRent_content().getLatitude());
                        bundle.putString("lot", items.get(position).getRent_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                        String houseId = String.valueOf(items.get(position).getBuy_content().getProductId());
                        Intent intent = new Intent(activity, ChangeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseId);
                        bundle.putString("lat", items.get(position).getBuy_content().getLatitude());
                        bundle.putString("lot", items.get(position).getBuy_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                        String houseId = String.valueOf(items.get(position).getFapai_content().getProductId());
                        Intent intent = new Intent(activity, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", houseId);
                        // The fapai detail screen also receives showLianXiGuWen set to "yes".
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", items.get(position).getFapai_content().getLatitude());
                        bundle.putString("lot", items.get(position).getFapai_content().getLongitude());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (item.getProduct_content() != null
                            && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                        // The product detail screen receives only the id, with no coordinates.
                        String productId = String.valueOf(items.get(position).getProduct_content().getProductId());
                        Intent intent = new Intent(activity, ProductDeatilsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", productId);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        //资讯分享卡片点击, 打开资讯详情
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable while the card is visible, which requires news_content with a
                // non-empty datail_url.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // "shareUrl" uses share_url when it is non-empty and falls back to datail_url
                    // otherwise; "url" is always datail_url.
                    if (item.getNews_content().getShare_url() != null
                            && !TextUtils.isEmpty(item.getNews_content().getShare_url())) {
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
        /* ================================人气 qiangshouzan===================================== */
        if (item.getIs_zan() == 0) {
            // An is_zan of 0 shows the qiangshouzan icon and any other value shows zan_icon; the
            // count is set as text right after.
            holder.praiseIcon.setImageResource(R.drawable.qiangshouzan_icon);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.zan_icon);
        }
        //点赞数
        holder.praiseCountText.setText(item.getZan_count());
        //点赞按钮的监听事件
        final ViewHolder capturedHolder = holder;
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only acts while the post's is_zan is 0; this adapter itself never changes
                // is_zan.
                if (item.getIs_zan() == 0) {
                    String itemId = String.valueOf(item.getId());
                    // The helper gets the post id, the "公海赞" type string and the activity; the
                    // instance is not kept.
                    new LikePostHelper(itemId, "公海赞", activity);
                    //显示点赞动图, 隐藏点赞按钮
                    capturedHolder.praiseAnimation.setVisibility(View.VISIBLE);
                    capturedHolder.praiseLayout.setVisibility(View.INVISIBLE);
                    //加载点赞动图
                    Glide.with(MyApplication.getInstance())
                            .load(R.drawable.dianzan_dongtu)
                            .into(capturedHolder.praiseAnimation);
                    //1.5秒后恢复点赞按钮, 隐藏动图
                    handler.postDelayed(new Runnable() {
                        // Runs 1500 ms later on the handler's thread. It acts on the captured
                        // holder, so if the row has been recycled for another post by then, that
                        // row's button is the one restored.
                        @Override
                        public void run() {
                            capturedHolder.praiseLayout.setVisibility(View.VISIBLE);
                            capturedHolder.praiseAnimation.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }
        });
        /* ================================转发 (点击无操作)===================================== */
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            // A tap on forward is taken with no action.
            @Override
            public void onClick(View v) {
            }
        });
        // Setting a listener makes the location text clickable, but a tap does nothing.
        holder.locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The same view is returned whether it was just inflated or recycled, with its holder
        // still in the tag.
        return convertView;
    }

    /**
     * Child views cached per row; as a non-static inner class, each holder also keeps a reference
     * to the adapter.
     */
    private class ViewHolder {
        private TextView dateText,
                timeText,
                contentText,
                commentCountText,
                shareTitleText,
                praiseCountText,
                financeTitleText,
                financeContentText,
                schoolLabelText,
                locationText,
                nearbyLocationText,
                nearbyBusinessText,
                nearbyDescriptionText,
                nearbyTimeText;

        private LinearLayout shareLayout,
                praiseLayout,
                financeLayout,
                forwardLayout,
                nearbyPeopleLayout,
                nearbyLandLayout;

        private ImageView praiseIcon,
                shareIcon,
                financeIcon,
                praiseAnimation,
                hotIcon;

        /**
         * imagesView comes from the layout, while multiImageView2 is built in code for each
         * holder.
         */
        private MultiImageView_GongHai imagesView, multiImageView2;
        /**
         * likeLayout is hidden when the row is created; chatRoomLayout and locationLayout are
         * toggled for each post.
         */
        private RelativeLayout likeLayout, chatRoomLayout, locationLayout;
        private ImageView chatRoomBackground, chatRoomHead;
        private TextView chatRoomTitle, chatRoomNotice;
    }
}
