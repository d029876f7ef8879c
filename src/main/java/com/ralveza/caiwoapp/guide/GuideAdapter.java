/*
 * Turns a list of drawable resource ids into guide pages for the flow view, one image per
 * position. Views are recycled through a holder kept in each view's tag, and every bind attaches a
 * click listener that reports the item's position to the optional OnGuideClickListener.
 */
package com.ralveza.caiwoapp.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends BaseAdapter {

	private List<Integer> items = new ArrayList<Integer>();
	private Context context;
	private LayoutInflater inflater;
	OnGuideClickListener listener;

	/**
	 * Finds the image and root views once and stores itself as the view's tag, which getView reads
	 * back when a view is recycled.
	 */
	static class GuideItemHolder {
		public GuideItemHolder(View view, Context context) {
			photoView = (ImageView) view.findViewById(R.id.photo1);
			rootLayout = (RelativeLayout) view.findViewById(R.id.rootbg);
			view.setTag(this);
		}
		
		ImageView photoView;
		RelativeLayout rootLayout;
	}

	public interface OnGuideClickListener{
		void onClick(int current);
	}

	/**
	 * Keeps a reference to the caller's list, so later changes to that list change what the
	 * adapter shows.
	 */
	public GuideAdapter(Context context, List<Integer> imgResList) {
		this.inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = imgResList;
	}

	public void setOnGuideClickListener(OnGuideClickListener listener ){
	    this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	public Integer getItemAt(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		GuideItemHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.flow_guide_item, null);
			holder = new GuideItemHolder(view, context);
		} else {
			holder = (GuideItemHolder) view.getTag();
		}

		int resId = items.get(pos);
		holder.photoView.setImageResource(resId);
		// A new listener is set on every bind, so a recycled view reports its current position and
		// not the one it was first built for.
		holder.photoView.setOnClickListener(new GuideItemClickListener(pos));

		return view;
	}

	public class GuideItemClickListener implements View.OnClickListener {

		int position;

		public GuideItemClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View arg0) {
			// Clicks made before setOnGuideClickListener is called are ignored.
			if (listener != null){
				listener.onClick(position);
			}
		}
	}
}
