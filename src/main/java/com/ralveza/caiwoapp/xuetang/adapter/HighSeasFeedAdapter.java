/*
 * Binds a list of feed entries to list rows and wires each row's taps to screens and callbacks on
 * the hosting GongHaiFragment. getView inflates a row once, caches its child views in a ViewHolder
 * stored as the row's tag, and on every bind shows or hides each section: user header, VIP
 * styling, text, image grid, chat room card, news card, nearby people and land cards, product card
 * and like button. Each section's visibility is set both ways on every bind, because a recycled
 * row still shows whatever the previous entry left. State shared across rows is the item list
 * (swapped by setItems), one Handler that restores the like button after its animation, and a chat
 * room joiner created on first use.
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
import com.ralveza.caiwoapp.utils.TextFormatter;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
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

public class HighSeasFeedAdapter extends BaseAdapter{

	/**
	 * Rows of the list. getCount, getItem, getView and the product click handler all index into
	 * it, so it must not be null. setItems replaces it as a whole.
	 */
	private List<MemorandumListBean.DataBeanX.DataBean> items;

	/**
	 * Hosting fragment. It supplies the Context for intents and launches every activity. It also
	 * receives selectedPosition on a like, and the share, nearby and location-popup callbacks.
	 */
	private GongHaiFragment listener;
	/**
	 * Created on the constructor's thread. It only posts the delayed runnable that restores the
	 * like button 1500 ms after the animation starts.
	 */
	private Handler handler;
	/**
	 * Stays null until the first chat room card tap. From then on the same instance serves taps on
	 * every row.
	 */
	private VoiceRoomJoinHelper chatRoomJoiner;
	/**
	 * Used for avatars, chat room heads and news thumbnails. It shows colour c4 while loading and
	 * on error, skips the fade, and rounds all corners by 5 dp converted to pixels.
	 */
	private RequestOptions roundedOptions;
	/**
	 * Same placeholder and error colour without rounding; used for the full-width chat room
	 * background.
	 */
	private RequestOptions plainOptions;

	/**
	 * Keeps the caller's list object itself rather than a copy. Changes the caller makes to that
	 * list appear once notifyDataSetChanged runs.
	 */
	public HighSeasFeedAdapter(List<MemorandumListBean.DataBeanX.DataBean> itemList, GongHaiFragment listener) {
		this.items = itemList;
		this.listener = listener;

		// dip2px converts 5 dp to pixels for the current screen density, so the corner radius
		// looks the same on every screen.
		roundedOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()
				.optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
		plainOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate();

		// The no-argument Handler binds to the calling thread's Looper, so the adapter must be
		// built on a thread that has one, normally the main thread, or this throws.
		handler = new Handler();

	}

	/**
	 * Swaps in a new list and asks the list view to rebuild its visible rows. Listeners already
	 * attached keep the items they captured until their rows are bound again.
	 */
	public void setItems(List<MemorandumListBean.DataBeanX.DataBean> itemList) {
		items = itemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Equals items.size(); an empty list yields zero rows.
		return items.isEmpty() ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow an entry once setItems reorders or
		// replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Final so the anonymous click listeners below can use the same holder, including the
		// delayed like-button restore.
		final ViewHolder holder;
		// A null view means the list has no row to recycle. Views are looked up once here, and a
		// reused row gets its holder back from the tag.
		if(view == null){
			holder = new ViewHolder();
			// Inflated without a parent, so the layout's root layout_* attributes are ignored and
			// the list view supplies its own layout params.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_high_seas, null);

			holder.commentCount = (TextView) view.findViewById(R.id.shouye_quanzi_pinglunshu);
			holder.labelText = (TextView)view.findViewById(R.id.shouye_quanzi_biaoqian);
			// Hidden once when the row is created and never shown again in getView, although its
			// text is still refreshed on every bind.
			holder.labelText.setVisibility(View.GONE);

			holder.avatar = (CircleImageView) view.findViewById(R.id.shouye_quanzi_img);
			holder.userName = (TextView) view.findViewById(R.id.shouye_quanzi_name);
			holder.timeText = (TextView) view.findViewById(R.id.shouye_quanzi_shijian);
			holder.contentText = (ExpandableTextView) view.findViewById(R.id.shouye_quanzi_content);
			holder.imageGrid = (MultiImageView_GongHai) view.findViewById(R.id.multiImagView);
			holder.titleText = (TextView) view.findViewById(R.id.shouye_quanzi_title);

			holder.chatRoomLayout = (RelativeLayout) view.findViewById(R.id.gonghai_fangjian_relayout);
			holder.chatRoomBackground = (ImageView) view.findViewById(R.id.liaotian_item_bg_gonghai);
			holder.chatRoomAvatar = (ImageView) view.findViewById(R.id.liaotian_item_head_gonghai);
			holder.chatRoomTitle = (TextView) view.findViewById(R.id.liaotian_item_title_gonghai);
			holder.chatRoomNotice = (TextView) view.findViewById(R.id.liaotian_item_gonggao_gonghai);
			holder.certificationIcon = (ImageView)view.findViewById(R.id.zhiyerenzheng_icon);
			holder.newsLayout = (LinearLayout) view.findViewById(R.id.caixun_fenxiang_layoutview);
			holder.newsImage = (ImageView)view.findViewById(R.id.caixun_fenxiang_icon);
			holder.activeIcon = (ImageView)view.findViewById(R.id.huoyue_icon);
			holder.newsTitle = (TextView)view.findViewById(R.id.caixun_fenxiang_title);
			holder.productLayout = (LinearLayout) view.findViewById(R.id.jinrong_fenxiang_layoutview);
			holder.productTitle = (TextView)view.findViewById(R.id.jinrong_fenxiang_title);
			holder.productContent = (TextView)view.findViewById(R.id.jinrong_fenxiang_content);
			holder.productImage = (ImageView)view.findViewById(R.id.jinrong_fenxiang_icon);
			holder.companyText = (TextView)view.findViewById(R.id.shouye_quanzi_dizhi);
			holder.schoolLabelText = (TextView)view.findViewById(R.id.shouye_quanzi_leixing);
			holder.vipIcon = view.findViewById(R.id.shouye_vip_icon);

			holder.avatarBackground = view.findViewById(R.id.shouye_quanzi_img_beijing);
			holder.addFriendButton = view.findViewById(R.id.shouye_quanzi_jiahaoyou);
			holder.likeLayout = (LinearLayout) view.findViewById(R.id.shouye_quanzi_qiangshouzan_layout);
			holder.likeIcon = (ImageView)view.findViewById(R.id.shouye_quanzi_qiangshouzan_imageview);
			holder.likeCount = (TextView)view.findViewById(R.id.shouye_quanzi_dianzanshu);

			holder.likeAnimation = view.findViewById(R.id.dianzan_dongtu);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.shouye_quanzi_fenxiang_layout);
			holder.locationText = (TextView)view.findViewById(R.id.shouye_quanzi_weizhi);
			holder.distanceText = (TextView)view.findViewById(R.id.shouye_quanzi_weizhijuli);

			// Built in code rather than found in the layout, and never added to the row here. Each
			// time imageGrid is rebuilt, it is given the same images and size.
			holder.extraImageView = new MultiImageView_GongHai(listener.getContext());

			holder.locationLayout = view.findViewById(R.id.fenxiangweizhi_layout_view);
			holder.locationAddress = view.findViewById(R.id.fenxaing_weizhi_location);
			holder.businessText = view.findViewById(R.id.fenxaing_weizhi_busness);
			holder.hotelLayout = view.findViewById(R.id.fenxiangjudian_layout_view);
			holder.hotelIntro = view.findViewById(R.id.fenxaing_judian_jieshao);
			holder.hotelTime = view.findViewById(R.id.fenxaing_judian_shijian);

			// Storing the holder as the tag is what lets the else branch skip every findViewById
			// on recycled rows.
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		// Captured by every listener below, so a tap acts on the entry bound at that moment, not
		// on whatever the list holds later.
		final MemorandumListBean.DataBeanX.DataBean item = items.get(position);
		// 设置内容

		if(item.getIs_edit() == 0 ){
			if(!TextUtils.isEmpty(item.getJuli() )){
				holder.distanceText.setText(item.getJuli() );
				holder.distanceText.setVisibility(View.VISIBLE);
			}else {
				holder.distanceText.setVisibility(View.GONE);
			}

		}else{
			holder.distanceText.setVisibility(View.GONE);
		}


		// The location text is shown only when present; tapping it (set further down) opens a
		// popup with this same string.
		if(!TextUtils.isEmpty(item.getLocation() )){
			holder.locationText.setText(item.getLocation() );
			holder.locationText.setVisibility(View.VISIBLE);
		}else {
			holder.locationText.setVisibility(View.GONE);
		}
		// Only is_firend equal to 0 shows the add-friend button; 1 or any other value hides it.
		if(item.getIs_firend() == 0){
			holder.addFriendButton.setVisibility(View.VISIBLE);
		}else {
			holder.addFriendButton.setVisibility(View.GONE);
		}
		// Is_pay_member must be empty or numeric, since it goes through Integer.parseInt. "0"
		// gives the plain style. "1" or "2" gives a gold #FECD52 avatar border, a #f1ae3b name and
		// the VIP icon. All three branches hide avatarBackground.
		if(!TextUtils.isEmpty(item.getIs_pay_member())){ //1 是VIP
			if(Integer.parseInt(item.getIs_pay_member())<1){
				holder.avatar.setBorderColor(Color.parseColor("#00000000"));
				holder.userName.setTextColor(Color.parseColor("#3c3c3c"));
				holder.vipIcon.setVisibility(View.GONE);
				holder.avatarBackground.setVisibility(View.GONE);
			}else{
				holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
				holder.userName.setTextColor(Color.parseColor("#f1ae3b"));
				holder.vipIcon.setVisibility(View.VISIBLE);
				holder.avatarBackground.setVisibility(View.GONE);
			}

		}else {
			holder.avatar.setBorderColor(Color.parseColor("#00000000"));
			holder.userName.setTextColor(Color.parseColor("#3c3c3c"));
			holder.vipIcon.setVisibility(View.GONE);
			holder.avatarBackground.setVisibility(View.GONE);
		}

		// The active icon is hidden for an empty value or exactly "0". Any other string, such as
		// "1", shows it.
		if(!TextUtils.isEmpty(item.getIs_active())){
			if(item.getIs_active().equals("0")){
				holder.activeIcon.setVisibility(View.GONE);
			}else{
				holder.activeIcon.setVisibility(View.VISIBLE);
			}
		}else {
			holder.activeIcon.setVisibility(View.GONE);
		}



		//公司,工作年限
		if(!TextUtils.isEmpty(item.getCompany_name()) ){
			holder.companyText.setVisibility(View.VISIBLE);
			holder.companyText.setText(item.getCompany_name()+"•"+item.getExperience());
		}else {
			holder.companyText.setVisibility(View.GONE);
		}

		//标签,标签
		if(!TextUtils.isEmpty(item.getSchool_label_title_2() )){
			holder.schoolLabelText.setVisibility(View.VISIBLE);
			holder.schoolLabelText.setText(item.getSchool_label_title_2()+" • "+item.getSchool_label_title_1());
		}else {
			holder.schoolLabelText.setVisibility(View.GONE);
		}

		//评论数
		holder.commentCount.setText(item.getComment_count());

		//职业认证
		if(item.getIs_professional_certification() == 3){
			holder.certificationIcon.setVisibility(View.VISIBLE);
		}else{
			holder.certificationIcon.setVisibility(View.GONE);
		}



		holder.userName.setText(item.getUser_name());
		holder.labelText.setText("标签: "+item.getSchool_label_title_1());

		holder.timeText.setText(item.getDate_time());



		//assemble content string
		if(!TextUtils.isEmpty(item.getTitle())) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(TextFormatter.format( item.getTitle()));
		}else{
			holder.contentText.setVisibility(View.GONE);
		}

		// 设置图片
		if(!item.getHeaderimg().contains("http")){
			Glide.with(MyApplication.getInstance()).load(("http://www.feedserver.example/"+item.getHeaderimg())).apply(roundedOptions)
					.into( holder.avatar);
		}else{
			Glide.with(MyApplication.getInstance()).load(item.getHeaderimg()).apply(roundedOptions).into(holder.avatar);
		}

		// 设置图片组
		if (item.getImgs() != null&&item.getImgs().size()>0) {
			// The tag holds the id of the entry whose images the grid shows. A recycled row bound
			// to the same entry skips the reload. A different id rebuilds the grid, which keeps
			// one entry's images from appearing under another.
			if (!String.valueOf(item.getId()).equals(holder.imageGrid.getTag())) {  // 防止图片显示位置混乱
				holder.imageGrid.setTag(String.valueOf(item.getId()));
				holder.imageGrid.setVisibility(View.VISIBLE);
				// A single image is sized from imgs_info. For example, width "640" and height
				// "480" pass 640 and 480. If imgs_info, its height or its width is missing, 0 and
				// 0 are passed instead. Both values must parse as integers.
				if (item.getImgs().size() == 1) {
					if(item.getImgs_info()!=null) {
						if(item.getImgs_info().getImageHeight()!=null) {
							if(item.getImgs_info().getImageWidth()!=null){
								int width = Integer.parseInt(item.getImgs_info().getImageWidth().getValue());
								int heigth = Integer.parseInt(item.getImgs_info().getImageHeight().getValue());
								holder.imageGrid.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), width,heigth);
								holder.extraImageView.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), width,heigth);
							}else {
								holder.imageGrid.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), 0,0);
								holder.extraImageView.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), 0,0);
							}

						}else {
							holder.imageGrid.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), 0,0);
							holder.extraImageView.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), 0,0);
						}
					}else {
						holder.imageGrid.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), 0,0);
						holder.extraImageView.setImagesWithSize("http://www.feedserver.example/", item.getImgs(), 0,0);
					}

				} else {
					// Two or more images go through setImages, which takes no explicit size.
					holder.imageGrid.setImages("http://www.feedserver.example/", item.getImgs());
					holder.extraImageView.setImages("http://www.feedserver.example/", item.getImgs());
				}
			} else {
				holder.imageGrid.setVisibility(View.VISIBLE);
			}
		} else {
			holder.imageGrid.setVisibility(View.GONE);
		}


		// The avatar and the add-friend button share the same rules. Nothing happens without an IM
		// identifier. A friend (is_firend == 1) opens the chat screen keyed by that identifier. A
		// non-friend opens the validation request with the mobile as customer_id, but only when
		// is_edit is 0. When NetUtils.hasNetwork returns false, only a toast is shown.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(NetUtils.hasNetwork(MyApplication.getInstance())){
					String mobile = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
					if( !TextUtils.isEmpty(item.getIm_Identifier())){
						if(item.getIs_firend() == 1 ){
							// 跳转到聊天界面
							// 聊天用户id
							String toChatUsername = item.getIm_Identifier();
							String touxiang = item.getHeaderimg();

							Intent intent = new Intent(listener.getContext(), ChannelDetailsNewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userName",item.getUser_name());
							bundle.putString("user_id",toChatUsername);
							bundle.putString("touxiang",touxiang);
							bundle.putString("shoujihao", "");
							bundle.putString("identifier", toChatUsername );

							intent.putExtras(bundle);
							listener.startActivity(intent);
						}else{
							if(item.getIs_edit() == 0 ){
								//请求验证
								Intent intent = new Intent(listener.getContext(),InitiateValidationActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("customer_id",item.getMobile());
								bundle.putString("laiyuan","通过示例公海添加");
								intent.putExtras(bundle);
								listener.startActivity(intent);
							}

						}
					}
				}else{
					ToastUtil.toastShortMessage("当前网络不可用");
				}

			}
		});

		holder.addFriendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(NetUtils.hasNetwork(MyApplication.getInstance())){
					String mobile = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
					if( !TextUtils.isEmpty(item.getIm_Identifier())){
						if(item.getIs_firend() == 1 ){
							// 跳转到聊天界面
							// 聊天用户id
							String toChatUsername = item.getIm_Identifier();
							String touxiang = item.getHeaderimg();

							Intent intent = new Intent(listener.getContext(), ChannelDetailsNewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userName",item.getUser_name());
							bundle.putString("user_id",toChatUsername);
							bundle.putString("touxiang",touxiang);
							bundle.putString("shoujihao", "");
							bundle.putString("identifier", toChatUsername );

							intent.putExtras(bundle);
							listener.startActivity(intent);
						}else{
							if(item.getIs_edit() == 0 ){
								//请求验证
								Intent intent = new Intent(listener.getContext(),InitiateValidationActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("customer_id",item.getMobile());
								bundle.putString("laiyuan","通过示例公海添加");
								intent.putExtras(bundle);
								listener.startActivity(intent);
							}
						}
					}
				}else{
					ToastUtil.toastShortMessage("当前网络不可用");
				}


			}
		});



		// The inner position is the tapped image's index within the grid, not the row position. It
		// becomes currentIndex in the picture viewer. The cast requires getImgs to be an
		// ArrayList; any exception in the block is swallowed, leaving the tap with no effect.
		holder.imageGrid.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if(NetUtils.hasNetwork(MyApplication.getInstance())){
					if( item.getImgs() != null ) {
						try{
							Intent intent = new Intent(listener.getContext(), OrderShowPicture2Activity.class);
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("image", (ArrayList)item.getImgs());
							bundle.putInt("currentIndex",position);
							intent.putExtras(bundle);
							listener.startActivity(intent);
						}catch (Exception e){}
					}
				}else{
					ToastUtil.toastShortMessage("当前网络不可用");
				}


			}
		});


		// The chat room card needs the chatroom object, a non-empty roomid on the entry and a
		// non-null roomId inside the chatroom. Missing any of these hides the card.
		if(item.getChatroom() != null && !TextUtils.isEmpty(item.getRoomid())){
			if(item.getChatroom().getRoomId() != null){
				holder.chatRoomLayout.setVisibility(View.VISIBLE);
				Glide.with(MyApplication.getInstance()).load(item.getChatroom().getBackimg()).apply(plainOptions).into(holder.chatRoomBackground);
				Glide.with(MyApplication.getInstance()).load(item.getChatroom().getHeaderimg()).apply(roundedOptions).into(holder.chatRoomAvatar);
				holder.chatRoomTitle.setText(item.getChatroom().getTitle());
				holder.chatRoomNotice.setText(item.getChatroom().getNotice());
			}else{
				holder.chatRoomLayout.setVisibility(View.GONE);
			}
		}else{
			holder.chatRoomLayout.setVisibility(View.GONE);
		}


		// The listener is attached even when the card is hidden. On a tap with network, the shared
		// joiner is created with the fragment's context if needed, then given the room id.
		holder.chatRoomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(NetUtils.hasNetwork(MyApplication.getInstance())){
					if(chatRoomJoiner == null)
						chatRoomJoiner = new VoiceRoomJoinHelper(listener.getContext());
					chatRoomJoiner.loadDetail(item.getChatroom().getRoomId() );
				}else{
					ToastUtil.toastShortMessage("当前网络不可用");
				}

			}
		});

		// The news card appears only when a detail URL exists. With no image, the thumbnail is set
		// directly to colour c4 instead of a Glide request, so no earlier image stays on a
		// recycled row.
		if(item.getNews_content() != null && !TextUtils.isEmpty(item.getNews_content().getDatail_url()) ){
			holder.newsLayout.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(item.getNews_content().getImg())){
				holder.newsImage.setImageResource(R.color.c4);
			}else {
				Glide.with(MyApplication.getInstance()).load(item.getNews_content().getImg()).apply(roundedOptions).into(holder.newsImage);
			}
			holder.newsTitle.setText(item.getNews_content().getTitle());

		}else {
			holder.newsLayout.setVisibility(View.GONE);
		}


		// The nearby-people card depends only on a non-empty location. The business line is filled
		// from getBusiness without its own check.
		if(item.getNearby_pelple() != null  && !TextUtils.isEmpty(item.getNearby_pelple().getLocation() )){
			holder.locationLayout.setVisibility(View.VISIBLE);
			holder.locationAddress.setText("地址: "+item.getNearby_pelple().getLocation() );
			holder.businessText.setText("业务: "+item.getNearby_pelple().getBusiness() );
		}else {
			holder.locationLayout.setVisibility(View.GONE);
		}


		// The nearby-land card depends on a non-empty location, and its intro is always set. The
		// time line is INVISIBLE rather than GONE when there is no start time, so the card keeps
		// its height.
		if(item.getNearby_land() != null  && !TextUtils.isEmpty(item.getNearby_land().getLocation()) ){
			holder.hotelLayout.setVisibility(View.VISIBLE);
			holder.hotelIntro.setText("介绍: "+item.getNearby_land().getDescription() );
			if(!TextUtils.isEmpty((item.getNearby_land().getStart_time() ))){
				holder.hotelTime.setVisibility(View.VISIBLE);
				String startTime = item.getNearby_land().getStart_time();
				// A start time shaped "YYYY-MM-DD hh:mm" is shortened to "MM-DD hh:mm" by dropping
				// the year. Text with no space, or a date part that does not split into exactly
				// three pieces on "-", is shown unchanged.
				if(startTime.contains(" ") ){
					String riqi = startTime.split(" ")[0];
					if(riqi.split("-").length == 3 ){
						String yue = riqi.split("-")[1];
						String ri = riqi.split("-")[2];
						holder.hotelTime.setText("时间: "+yue+"-"+ri +" "+startTime.split(" ")[1]);
					}else{
						holder.hotelTime.setText("时间: "+startTime );
					}
				}else{
					holder.hotelTime.setText("时间: "+startTime );
				}
			}else {
				holder.hotelTime.setVisibility(View.INVISIBLE);
			}
		}else {
			holder.hotelLayout.setVisibility(View.GONE);
		}



		// The card shows when any of the four contents has a productId. Each matching block below
		// overwrites the title, text and icon. The display therefore comes from the last match in
		// the order fapai, product, buy, rent, and only fapai uses the fapaifang icon.
		if((item.getBuy_content() != null  && !TextUtils.isEmpty(item.getBuy_content().getProductId() ))
				|| (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) ||
				(item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) ||
				(item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) ){
			holder.productLayout.setVisibility(View.VISIBLE);

			if(item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())){
				holder.productLayout.setVisibility(View.VISIBLE);
				holder.productTitle.setText(item.getFapai_content().getProductTitle());
				holder.productContent.setText(item.getFapai_content().getProduct_content());
				holder.productImage.setImageResource(R.drawable.fapaifang);
			}
			if(item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId()) ){
				holder.productLayout.setVisibility(View.VISIBLE);
				holder.productTitle.setText(item.getProduct_content().getProductTitle());
				holder.productContent.setText(item.getProduct_content().getProduct_content());
				holder.productImage.setImageResource(R.drawable.chanpin);
			}
			if(item.getBuy_content() != null  && !TextUtils.isEmpty(item.getBuy_content().getProductId() ) ){
				holder.productLayout.setVisibility(View.VISIBLE);
				holder.productTitle.setText(item.getBuy_content().getProductTitle());
				holder.productContent.setText(item.getBuy_content().getProduct_content());
				holder.productImage.setImageResource(R.drawable.chanpin);
			}
			if( item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())){
				holder.productLayout.setVisibility(View.VISIBLE);
				holder.productTitle.setText(item.getRent_content().getProductTitle());
				holder.productContent.setText(item.getRent_content().getProduct_content());
				holder.productImage.setImageResource(R.drawable.chanpin);
			}

		}else {
			holder.productLayout.setVisibility(View.GONE);
		}



		// Both nearby cards pass the whole entry to the fragment, which decides what to open.
		holder.locationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.openNearbyPeople(item);
			}
		});

		holder.hotelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.openNearbyLand(item);
			}
		});



		// Checks run in the order rent, buy, fapai, product, and only the first match opens. The
		// checks use the captured item, while ids and coordinates are read through
		// items.get(position), from the list held at tap time.
		holder.productLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(NetUtils.hasNetwork(MyApplication.getInstance())){
					if( item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId()) ){
						String circalId = String.valueOf(items.get(position).getRent_content().getProductId());

						Intent intent = new Intent(listener.getContext(), ZuLinDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("houseId", circalId);
						bundle.putString("lat",items.get(position).getRent_content().getLatitude());
						bundle.putString("lot",items.get(position).getRent_content().getLongitude());
						intent.putExtras(bundle);
						listener.startActivity(intent);
					}else if(item.getBuy_content() != null  && !TextUtils.isEmpty(item.getBuy_content().getProductId() )){
						String circalId = String.valueOf(items.get(position).getBuy_content().getProductId());

						Intent intent = new Intent(listener.getContext(), ChangeDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("houseId", circalId);
						bundle.putString("lat",items.get(position).getBuy_content().getLatitude());
						bundle.putString("lot",items.get(position).getBuy_content().getLongitude());
						intent.putExtras(bundle);
						listener.startActivity(intent);
					}else if(item.getFapai_content() != null  && !TextUtils.isEmpty(item.getFapai_content().getProductId() )){
						String circalId = String.valueOf(items.get(position).getFapai_content().getProductId());

						Intent intent = new Intent(listener.getContext(), HouseDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id",circalId);
						bundle.putString("showLianXiGuWen",  "yes"  );
						bundle.putString("lat",items.get(position).getFapai_content().getLatitude());
						bundle.putString("lot",items.get(position).getFapai_content().getLongitude());
						intent.putExtras(bundle);
						listener.startActivity(intent);
					}else if(item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId()) ){
						String id =  String.valueOf(items.get(position).getProduct_content().getProductId());

						Intent intent = new Intent(listener.getContext(), ProductDeatilsNewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						intent.putExtras(bundle);
						listener.startActivity(intent);
					}
				}else{
					// This handler's offline toast uses a different message from the other
					// handlers.
					ToastUtil.toastShortMessage("网络连接异常" );
				}
			}
		});


		// Uses getActivity rather than getContext for the intent. shareUrl falls back to the
		// detail URL when the share URL is null or empty, and the id is passed as a string.
		holder.newsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(NetUtils.hasNetwork(MyApplication.getInstance())){
					Intent intent = new Intent(listener.getActivity(), IndustryInformationDetailActivity.class);
					Bundle bundle = new Bundle();

					if(item.getNews_content().getShare_url() != null && !TextUtils.isEmpty( item.getNews_content().getShare_url())){
						bundle.putString("shareUrl", item.getNews_content().getShare_url());
					}else {
						bundle.putString("shareUrl", item.getNews_content().getDatail_url());
					}
					bundle.putString("url", item.getNews_content().getDatail_url());
					bundle.putString("content",item.getNews_content().getDescription());
					bundle.putString("title",item.getNews_content().getTitle());
					bundle.putString("image",item.getNews_content().getImg());
					bundle.putString("id", String.valueOf(item.getNews_content().getId()));

					intent.putExtras(bundle);

					listener.startActivity(intent);
				}else{
					ToastUtil.toastShortMessage("当前网络不可用");
				}

			}
		});



		// is_zan 0 shows the not-yet-liked icon; any other value shows the liked icon.
		if (item.getIs_zan() == 0) {//点赞
			holder.likeIcon.setImageResource(R.drawable.qiangshouzan_icon);
		}else {
			holder.likeIcon.setImageResource(R.drawable.zan_icon);
		}
		holder.likeCount.setText(item.getZan_count());

		// Acts only on entries not yet liked. It records the row in listener.selectedPosition,
		// then creates a LikePostHelper with the entry id, a label and the context. is_zan is not
		// changed here, so the icon and count refresh only on a later bind.
		holder.likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (item.getIs_zan()==0){//未点赞
					listener.selectedPosition = position;
					String message_id = String.valueOf(item.getId());
					new LikePostHelper( message_id,"公海赞",listener.getContext());

					// The button becomes INVISIBLE rather than GONE, so the row keeps its layout
					// while the animated drawable plays in place of the button.
					holder.likeAnimation.setVisibility(View.VISIBLE);
					holder.likeLayout.setVisibility(View.INVISIBLE);
					Glide.with(MyApplication.getInstance()).load(R.drawable.dianzan_dongtu).into(holder.likeAnimation);
					// 动画播放结束后恢复点赞按钮
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							holder.likeLayout.setVisibility(View.VISIBLE);
							holder.likeAnimation.setVisibility(View.GONE);
						}
					}, 1500L);
				}
			}
		});



		// Sharing is left to the fragment, which receives the whole entry.
		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.shareItem(item);
			}
		});

		holder.locationText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.showMessagePopup(item.getLocation());
			}
		});




		return view;
	}



	/**
	 * One holder per inflated row, holding views found once at creation. It is reached through the
	 * row's tag on every later bind.
	 */
	private class ViewHolder {
		private TextView commentCount;
		private TextView labelText;
		private CircleImageView avatar;
		private TextView userName;
		private TextView timeText;

		private TextView addFriendButton;
		private LinearLayout likeLayout;
		private ImageView vipIcon;
		private ImageView avatarBackground;

		private ImageView likeIcon;
		private ImageView likeAnimation;

		private TextView likeCount;


		private LinearLayout shareLayout;
		private TextView locationText;
		private TextView distanceText;

		private ExpandableTextView contentText;
		/**
		 * Mirror of imageGrid that receives the same images but is never attached to the row
		 * layout.
		 */
		private MultiImageView_GongHai extraImageView;
		/**
		 * Its tag holds the String form of the entry id last loaded into it, which the bind
		 * compares before reloading images.
		 */
		private MultiImageView_GongHai imageGrid;
		private TextView titleText;

		private RelativeLayout chatRoomLayout;
		private ImageView chatRoomBackground;
		private ImageView chatRoomAvatar;
		private TextView chatRoomTitle;
		private TextView chatRoomNotice;
		private ImageView certificationIcon;

		private LinearLayout newsLayout;
		private ImageView newsImage;
		private ImageView activeIcon;
		private TextView newsTitle;

		private LinearLayout productLayout;
		private TextView productTitle;
		private TextView productContent;
		private ImageView productImage;

		private TextView companyText;
		private TextView schoolLabelText;


		private LinearLayout locationLayout;
		private TextView locationAddress;
		private TextView businessText;
		private LinearLayout hotelLayout;
		private TextView hotelIntro;
		private TextView hotelTime;

	}

}
