/*
 * Renders one row per ListsBeanX entry. Each entry's key holds a member's name, avatar, ids and
 * mobile, and the size of its value list is shown as a head count. getView binds the name and
 * avatar and draws connector icons that differ for the first and last rows. It also shows the two
 * header labels only on row 0. Tapping the name opens ChannelDetailsNewActivity with the member's
 * details, and tapping the count line opens ListOfSkyLarksActivity for the member's user id; both
 * are started from the Context given at construction.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrganizationStructureWutongBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.ListOfSkyLarksActivity;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
	private List<OrganizationStructureWutongBean.DataBean.ValueBean.ListsBeanX> items;
	/**
	 * Used only to build and start the intents fired by the row click listeners.
	 */
	private Context context;
	/**
	 * Shown on row 0 only. It is concatenated with an empty string, so a null label is shown as
	 * the text "null".
	 */
	private String firstLabel;
	private String secondLabel;


	public OrganizationAdapter(List<OrganizationStructureWutongBean.DataBean.ValueBean.ListsBeanX> items, Context context, String firstLabel, String secondLabel) {
		this.items = items;

		this.context = context;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
	}

	@Override
	public int getCount() {
		// The list must be non-null. An empty list gives 0; otherwise its size is returned.
		return this.items.isEmpty() ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Holds every view the row touches. It is set as the tag when the row is inflated and read
	 * back on reuse, so each view is looked up once per inflated row.
	 */
	public class OrganizationViewHolder{
		private CircleImageView headImage5;
		private TextView nameText5;
		private ImageView icon1;
		private ImageView icon9;
		private ImageView icon8;
		private ImageView icon10;
		private TextView nameText48;
		private TextView nameText49;
		private LinearLayout iconLayout;

		private CircleImageView headImage;
		private TextView nameText;
	}
	@Override
	public View getView(final int i, View view, final ViewGroup viewGroup) {
		OrganizationViewHolder holder;
		View v ;
		if (view == null){
			holder = new OrganizationViewHolder();
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_organization_item5,null);
			v = view ;

			holder.headImage = v.findViewById(R.id.adapter2_zuzhijiagou_headimage);
			holder.headImage5 = v.findViewById(R.id.adapter_zuzhijiagou_headimage5);
			holder.nameText = v.findViewById(R.id.adapter2_zuzhijiagou_name);
			holder.nameText5 = v.findViewById(R.id.adapter_zuzhijiagou_name5);
			holder.icon1 = v.findViewById(R.id.adapter_zuzhijiagou_headimage_icon1);
			holder.icon9 = v.findViewById(R.id.adapter_zuzhijiagou_headimage_icon9);
			holder.icon8 = v.findViewById(R.id.adapter_zuzhijiagou_headimage_icon8);
			holder.icon10 = v.findViewById(R.id.adapter_zuzhijiagou_headimage_icon10);
			holder.nameText48 = v.findViewById(R.id.adapter2_zuzhijiagou_name48);
			holder.nameText49 = v.findViewById(R.id.adapter2_zuzhijiagou_name49);
			holder.iconLayout = v.findViewById(R.id.adapter_zuzhijiagou_headimage_icon18_layout);
			view.setTag(holder);
		}
		else {
			holder = (OrganizationViewHolder) view.getTag();
			v = view ;

		}
		/**
		 * 姓名设定
		 */
		if (!items.get(i).getKey().getUser_name().equals("")){
			// getKey and getUser_name must be non-null. An empty name falls back to a fixed
			// placeholder text.
			holder.nameText5.setText(this.items.get(i).getKey().getUser_name());
		}else {
			holder.nameText5.setText("未知名");
		}

		/**
		 * 头像设定
		 */
		if (!items.get(i).getKey().getHeader_img().equals("")){
			//不含http的相对路径，拼上服务器地址
			if (!items.get(i).getKey().getHeader_img().contains("http")){
				// A path without "http" is prefixed with the server address. Only an error
				// drawable is configured here, with no placeholder.
				String imageUrl = "http://www.picture-host.example/"+items.get(i).getKey().getHeader_img();
				RequestOptions options = new RequestOptions().error(R.drawable.moren_nan);
				Glide.with(MyApplication.getInstance()).load(imageUrl)
						.apply(options).into(holder.headImage5);
			}else {
				String imageUrl = items.get(i).getKey().getHeader_img();
				RequestOptions options = new RequestOptions().error(R.drawable.moren_nan);
				Glide.with(MyApplication.getInstance()).load(imageUrl)
						.apply(options).into(holder.headImage5);
			}

		}else {
			// With no avatar, any Glide load still pending on this recycled view is cancelled
			// before the default image is set, so an earlier request cannot finish later and
			// replace the default.
			Glide.with(MyApplication.getInstance()).clear(holder.headImage5);
			holder.headImage5.setImageResource(R.drawable.moren_nan);
		}

		// Row 0 gets the header labels, the icon layout and the top icon, and every other row
		// hides them. Both branches are needed because recycled views keep the previous row's
		// visibility.
		if (i == 0){

			holder.nameText48.setText(""+firstLabel);
			holder.nameText49.setText(""+secondLabel);
			holder.iconLayout.setVisibility(View.VISIBLE);

			holder.icon1.setVisibility(View.VISIBLE);
		}
		else {
			holder.iconLayout.setVisibility(View.GONE);
			holder.icon1.setVisibility(View.GONE);
		}

		// The last row shows icon10 and hides icon8 and icon9; all other rows do the reverse. With
		// a single item, row 0 is both first and last, so it gets the header and icon10.
		if (i == (this.items.size()-1)){
			holder.icon8.setVisibility(View.GONE);
			holder.icon10.setVisibility(View.VISIBLE);
			holder.icon9.setVisibility(View.GONE);
		}else {
			holder.icon8.setVisibility(View.VISIBLE);
			holder.icon10.setVisibility(View.GONE);
			holder.icon9.setVisibility(View.VISIBLE);

		}

		// getValue must be non-null. A value list of 3 entries puts 3 into the count text.
		holder.nameText.setText("云雀（"+this.items.get(i).getValue().size()+"人）");

		// Listeners are replaced on every bind. They capture the final position i and read items
		// at click time, so they use whatever entry is at that index when tapped.
		holder.nameText5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing opens for a null or empty name. The user id goes through String.valueOf,
				// so an id of 42 is passed as "42".
				if (!TextUtils.isEmpty(items.get(i).getKey().getUser_name())){
					String targetId = items.get(i).getKey().getUser_name();
					Intent intent = new Intent(context, ChannelDetailsNewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("userName",targetId);
					bundle.putString("user_id",String.valueOf(items.get(i).getKey().getUser_id()));
					bundle.putString("touxiang",items.get(i).getKey().getHeader_img());
					bundle.putString("shoujihao",items.get(i).getKey().getMobile());
					bundle.putString("identifier",items.get(i).getKey().getIm_Identifier());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

			}
		});


		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the name click, there is no name check here: the list screen is always
				// started, with the member's user id as a string.
				String user_id = String.valueOf(items.get(i).getKey().getUser_id());
				Intent intent = new Intent(context, ListOfSkyLarksActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("userId",user_id);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
		return v;
	}
}
