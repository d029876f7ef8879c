/*
 * Feeds a list widget with one row per channel entry, showing a username, an optional bracketed
 * nickname and an avatar. Rows are inflated once and then recycled through a ChannelViewHolder
 * stored as the view's tag, so reused views are only rebound. Avatar paths without "http" are
 * treated as relative and get a fixed server prefix before Glide loads them.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
	private List<QuDaoNewBean.DataBeanX.DataBean> items;

	/**
	 * Only swaps the list reference and does not notify observers, so rows keep old data until the
	 * widget is told the data changed.
	 */
	public void setItems(List<QuDaoNewBean.DataBeanX.DataBean> items) {
		this.items = items;
	}

	public ChannelAdapter(List<QuDaoNewBean.DataBeanX.DataBean> items ) {
		this.items = items;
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
		// The position doubles as the id, so ids follow positions rather than entries.
		return arg0;
	}

	class ChannelViewHolder{
		private ImageView avatarView;
		private TextView nameView;
		private TextView nicknameView;
	}
	@Override
	public View getView(final int i, View view, final ViewGroup viewGroup) {
		ChannelViewHolder holder;
		View v ;
		if (view == null){
			// The layout is inflated and the three views are looked up once per new row; the
			// holder cached as the tag lets recycled rows skip findViewById.
			holder = new ChannelViewHolder();
			view = LinearLayout.inflate(viewGroup.getContext(), R.layout.adapter_item_sinomenine, null);
			v = view ;
			holder.nameView = (TextView) v.findViewById(R.id.adapter_select_yonghu_name);
			holder.avatarView = (ImageView) v.findViewById(R.id.adapter_select_yonghu_touxiang);
			holder.nicknameView = (TextView) v.findViewById(R.id.adapter_select_fusang_name_nickname);
			view.setTag(holder);
		}
		else {
			holder = (ChannelViewHolder) view.getTag();
			v = view ;

		}

		// Both branches set visibility because rows are recycled: a row that showed a nickname
		// must be hidden again when the next entry has none. A nickname "Li" is shown as "(Li)".
		if (!TextUtils.isEmpty(items.get(i).getNickname())){
			holder.nicknameView.setVisibility(View.VISIBLE);
			holder.nicknameView.setText("("+items.get(i).getNickname()+")");
		}else {
			holder.nicknameView.setVisibility(View.GONE);

		}
		holder.nameView.setText(items.get(i).getUsername());
		// getHeaderimg must be non-null. A value such as "a/b.png" gets the server prefix, and a
		// value containing "http" anywhere is loaded as is. Both branches use the default avatar
		// as placeholder and error image, with no animation.
		if (!items.get(i).getHeaderimg().contains("http")){
			String imageUrl = "http://www.picture-host.example/"+items.get(i).getHeaderimg();
			RequestOptions options = new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate();
			Glide.with(MyApplication.getInstance()).load(imageUrl)
					.apply(options).into(holder.avatarView);
		}else {
			RequestOptions options = new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate();
			Glide.with(MyApplication.getInstance()).load(items.get(i).getHeaderimg())
					.apply(options).into(holder.avatarView);
		}
		return v;
	}
}
