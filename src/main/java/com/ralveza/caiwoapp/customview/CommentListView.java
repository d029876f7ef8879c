/*
 * Renders comment items as rows inside a vertical LinearLayout, with no list recycling. setDatas
 * stores the list and a mode, then refreshViews removes all rows and inflates one row per comment
 * through createItemView. In mode "guanbi" at most the first three comments are shown. Each row
 * loads the avatar with Glide and opens a contact or friend-request screen when the avatar is
 * tapped. It reports row taps to an OnItemClickListener.
 */
package com.ralveza.caiwoapp.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.ColorHelper;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 该view用于显示评论列表，不带滚动条
 */
public class CommentListView extends LinearLayout {

	/**
	 * Only assigned through setContext; avatar taps start activities from this field, so
	 * setContext must be called before rows are tapped.
	 */
	private Context context;
	
	/**
	 * Holds the caller's list itself; later changes to that list appear only after refreshViews
	 * runs again.
	 */
	private List<MemorandumListBean.DataBeanX.CommentBean> datas;
	private List<MemorandumListBean.DataBeanX.CommentBean> allDatas = new ArrayList<>();
	private OnItemClickListener itemClickListener;
	private OnItemLongClickListener itemLongClickListener;

	private LayoutInflater inflater;
	private int backgroundColor;
	private int dividerColor;
	private String mode= "";
	private RequestOptions glideOptions;
	public CommentListView(Context context) {
		super(context);
		// Unlike the other two constructors, this one uses a default-avatar drawable on error. It
		// also skips readStyleAttributes, so backgroundColor and dividerColor stay 0.
		glideOptions = new RequestOptions()
				.error(R.drawable.moren_nan)
				.placeholder(R.color.c4)
				.dontAnimate()
				.optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

      
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleAttributes(attrs);
		glideOptions = new RequestOptions()
				.error(R.color.c4)
				.placeholder(R.color.c4)
				.dontAnimate()
				.optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
      
	}

	public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readStyleAttributes(attrs);
		glideOptions = new RequestOptions()
				.error(R.color.c4)
				.placeholder(R.color.c4)
				.dontAnimate()
				.optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
	}

	public OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return itemLongClickListener;
	}

	public void setOnItemLongClickListener(
			OnItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	public void setDatas(List<MemorandumListBean.DataBeanX.CommentBean> datas,String mode){
		if(this.datas == null){
			this.datas = new ArrayList<MemorandumListBean.DataBeanX.CommentBean>();
		}
		this.mode=mode;
		// Replaces the list set just above, so the empty list is only a placeholder that is
		// overwritten.
		this.datas = datas;
		refreshViews();
	}

	public List<MemorandumListBean.DataBeanX.CommentBean> getDatas(){
		return datas;
	}
	
	protected void readStyleAttributes(AttributeSet attrs) {
		int resourceId = 0;
		TypedArray typedArray = getContext().getTheme()
				.obtainStyledAttributes(attrs, R.styleable.PraiseListView, resourceId, resourceId);
		try {
			backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.color_group_gray));
			dividerColor = typedArray.getColor(1, Color.parseColor("#cccccc"));
		} finally {
			// Recycling in finally returns the TypedArray even if reading a color throws.
			typedArray.recycle();
		}
	}

	/**
	 * 刷新listview的显示内容...
	 */
	public void refreshViews() {
		// Every refresh rebuilds all rows from scratch. An empty or null list leaves the layout
		// empty.
		removeAllViews();
		if (datas == null || datas.size() == 0) {
			// 什么都不显示
			return;
		}
	
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if(mode.equals("guanbi")){
			int length;
			// Example: with 5 comments in "guanbi" mode, length is 3 and only rows 0 to 2 are
			// added.
			if(datas.size()>3){
				length=3;
			} else{
				length=datas.size();
			}
			for(int i=0;i<length;i++){
				int pos = i;
				View layout = createItemView(i);
				if (layout == null) {
					// createItemView always returns an inflated view, so this check guards a row
					// index that produced no layout.
					throw new NullPointerException("listview item layout is null, please check getView()...");
				}
				addView(layout, pos, param);
			}
		}else {
			for(int i=0;i<datas.size();i++){
				int pos = i;
				View layout = createItemView(i);
				if (layout == null) {
					throw new NullPointerException("listview item layout is null, please check getView()...");
				}
				addView(layout, pos, param);
			}
		}

	}

	/**
	 * 创建单条评论的itemview.
	 */
	@SuppressLint("ResourceAsColor")
	private View createItemView(final int position){
		// The inflater is created lazily on the first row and reused for later rows.
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		final View view = inflater.inflate(R.layout.item_comment, null, false);
		View item_view = view.findViewById(R.id.pinglun_item_view);
		TextView nametv = (TextView) view.findViewById(R.id.commentTv);
		TextView ping_name = (TextView) view.findViewById(R.id.comment_name);
		TextView ping_shijian = (TextView) view.findViewById(R.id.comment_shijian);
		final ImageView ping_head = (ImageView) view.findViewById(R.id.comment_head);
		//vip标识
		final ImageView ping_head2 = (ImageView) view.findViewById(R.id.comment_head2);
		final ImageView ping_head2vip = (ImageView) view.findViewById(R.id.comment_head2vip);
		LinearLayout ping_layout = (LinearLayout) view.findViewById(R.id.comment_head_layout);
		new ColorHelper(dividerColor, dividerColor);

		// pinglun_item_view is hidden on the first row and shown on every later row.
		if (position == 0) {
			item_view.setVisibility(View.GONE);
		} else {
			item_view.setVisibility(View.VISIBLE);
		}
		
		final MemorandumListBean.DataBeanX.CommentBean pinglunBean=datas.get(position);
		String touxiang =pinglunBean.getHeaderimg();
		String schoolid = "";
		String list =String.valueOf(pinglunBean.getSchool_id());

		String shijian =pinglunBean.getDate_time();
		ping_shijian.setText(shijian);
		if (!TextUtils.isEmpty(pinglunBean.getUser_name())) {
			ping_name.setText(pinglunBean.getUser_name()+"");
		}else {
			ping_name.setText(pinglunBean.getUsername());
		}
		// Relative avatar paths such as "img/a.png" get a fixed host prefix; values containing
		// "http" are loaded as given.
		if(!touxiang.contains("http")){
			Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/"+touxiang).apply(glideOptions).into(ping_head);
		}else{
			Glide.with(MyApplication.getInstance()).load(touxiang).apply(glideOptions).into(ping_head);
		}
		// schoolid is assigned the empty string above, so this takes the first branch and both VIP
		// badges are hidden.
		if(TextUtils.isEmpty(schoolid)) {
			ping_head2.setVisibility(GONE);
			ping_head2vip.setVisibility(GONE);
		}else {
			if(Integer.parseInt(pinglunBean.getIs_pay_member())<1) {
				ping_head2.setVisibility(GONE);
				ping_head2vip.setVisibility(GONE);
			}else {
				ping_head2.setVisibility(View.VISIBLE);
				ping_head2vip.setVisibility(View.VISIBLE);
			}
		}
		ping_head.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Avatar taps do nothing for commenters without an IM identifier.
				if(!TextUtils.isEmpty(pinglunBean.getIm_Identifier())){
					String username = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
					String identifier =pinglunBean.getIm_Identifier();
					// A friend (is_firend == 1) opens the channel details screen keyed by the IM
					// identifier.
					if(pinglunBean.getIs_firend()==1){
						String touxiang =pinglunBean.getHeaderimg();
						Intent intent = new Intent(CommentListView.this.context, ChannelDetailsNewActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("userName", pinglunBean.getHeaderimg());
						bundle.putString("user_id", identifier);
						bundle.putString("touxiang", touxiang);
						bundle.putString("shoujihao", "");
						bundle.putString("identifier", identifier);
						intent.putExtras(bundle);
						CommentListView.this.context.startActivity(intent);
					}else{
						// Matching the logged-in IM username means the comment is the user's own,
						// so no friend request is offered.
						if(!username.equals(identifier)){
							Intent intent = new Intent(CommentListView.this.context, InitiateValidationActivity.class);
							Bundle bundle=new Bundle();
							// The commenter's mobile number is passed as customer_id, with a fixed
							// source label.
							bundle.putString("customer_id",pinglunBean.getMobile());
							bundle.putString("laiyuan", "通过示例公海添加");
							intent.putExtras(bundle);
							CommentListView.this.context.startActivity(intent);
						}
					}

				}
			}
		});
		// Renders the comment content with emoji codes turned into images.
		FaceManager.handlerEmojiText(nametv, pinglunBean.getContent());
	
		ping_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps on the header area report the row's index in the data list; nothing happens
				// if no listener is set.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});

		return view;
	}
	 public void setContext(Context context) {
	        this.context = context;
	    }

	public interface OnItemLongClickListener {
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}
