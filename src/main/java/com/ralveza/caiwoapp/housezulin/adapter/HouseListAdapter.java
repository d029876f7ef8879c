/*
 * Binds houses to list rows that show the image, district, title, area with type, price and label
 * grid, with the row's selection controls hidden. Each row's views are cached in a ViewHolder
 * stored as the view's tag. Each getView builds a new label adapter and loads the image with
 * Glide, using one shared rounded-corner option set. The list is held by reference and can be
 * swapped with setHouses, after which the ListView needs notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.housezulin.adapter;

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
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class HouseListAdapter extends BaseAdapter{

	private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses;

	/**
	 * Built once and reused for every row. Color c4 fills both the placeholder and the error
	 * image, and the 10dp corner radius is converted to pixels.
	 */
	private RequestOptions requestOptions;

	public HouseListAdapter(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses){
		this.houses = houses;

		requestOptions = new RequestOptions()
			.error(R.color.c4)
			.placeholder(R.color.c4)
			.dontAnimate()
			.optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
	}

	public void setHouses(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses){
		this.houses = houses;
	}

	@Override
	public int getCount() {
		// Returns the list size; houses must not be null.
		return houses.isEmpty() ? 0 : houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View myView, ViewGroup parent) {
		ViewHolder holder;

		View view = myView;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);

			holder.editLayout = (RelativeLayout) view.findViewById(R.id.adapter_housechange_item_bianjilayout);

			// Both selection controls are hidden only at inflation and never shown again, so rows
			// from this adapter never offer selection.
			view.findViewById(R.id.bianji_xuanze).setVisibility(View.GONE);
			view.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);

			holder.image = (ImageView) view.findViewById(R.id.fapaifang_img);
			holder.district = (TextView) view.findViewById(R.id.house_qiyu);
			holder.size = (TextView) view.findViewById(R.id.fapaifang_daxiao);
			holder.houseType = (TextView) view.findViewById(R.id.fapaifang_leixing);
			holder.orientation = (TextView) view.findViewById(R.id.fapaifang_faxiang);
			holder.startPrice = (TextView) view.findViewById(R.id.fapaifang_qipaijia);
			holder.marketPrice = (TextView) view.findViewById(R.id.fapaifang_shichangjia);
			holder.title = (TextView) view.findViewById(R.id.fapaifang_mingcheng);
			holder.selectIcon = (ImageView) view.findViewById(R.id.fapaifang_mingcheng_select);
			holder.houseLayout = (LinearLayout) view.findViewById(R.id.fapaifang_zhuzhai_layout);
			holder.labelGrid = (MultiGridView) view.findViewById(R.id.biaoqian_grideview_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ZuLinTagAdapter labelAdapter;
		// A fresh label adapter on every bind means a recycled row never keeps the previous
		// house's labels.
		labelAdapter = new ZuLinTagAdapter(houses.get(position).getFy_labels());
		holder.labelGrid.setAdapter(labelAdapter);

		// Visibility is set in both branches because a recycled row may still be hidden from an
		// earlier bind.
		if (!TextUtils.isEmpty(houses.get(position).getFy_district())){
			holder.district.setVisibility(View.VISIBLE);
			holder.district.setText(houses.get(position).getFy_district());
		}else{
			holder.district.setVisibility(View.GONE);
		}

		// A path containing "http" is loaded as is; any other path is treated as relative and
		// prefixed with a fixed host, so "a/b.jpg" becomes that host plus "a/b.jpg".
		if (houses.get(position).getFy_img().contains("http")){
			Glide.with(MyApplication.getInstance())
				.load(houses.get(position).getFy_img())
				.apply(requestOptions)
				.into(holder.image);
		}else{
			Glide.with(MyApplication.getInstance())
				.load("http://www.listing-host.example/" + houses.get(position).getFy_img())
				.apply(requestOptions)
				.into(holder.image);
		}

		holder.title.setText(houses.get(position).getFy_areaname());


		// Type names containing office, shop or villa are shown as given. Otherwise cat2 5 or 6
		// picks the office or shop label, and any other cat2 shows the area with the type as given.
		if (houses.get(position).getFy_house_type().contains("写字楼") ||
			houses.get(position).getFy_house_type().contains("商铺") || houses.get(position).getFy_house_type().contains("别墅")){
			holder.size.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_house_type());
		}else{
			if (houses.get(position).getCat2() == 5){
				holder.size.setText(houses.get(position).getFy_area() + "m²  |  写字楼");
			}else if (houses.get(position).getCat2() == 6){
				holder.size.setText(houses.get(position).getFy_area() + "m²  |  商铺");
			}else{
				holder.size.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_house_type());
			}
		}

		// With a unit text, the price gets a ¥ prefix and the unit line is shown. Without one, the
		// unit line is hidden and 万 is appended, so a price of "120" shows as "¥120万".
		if (!TextUtils.isEmpty(houses.get(position).getFy_price_unit_show())){
			holder.startPrice.setText("¥" + houses.get(position).getFy_price_show());
			holder.marketPrice.setVisibility(View.VISIBLE);

			if (houses.get(position).getFy_price_show().equals("元/平米")){
				holder.marketPrice.setText("元/平米");
			}else if (houses.get(position).getFy_price_show().equals("元/月")){
				holder.marketPrice.setText("元/月");
			}else if (houses.get(position).getFy_price_show().equals("元/年")){
				holder.marketPrice.setText("元/年");
			}else{
				holder.marketPrice.setText(houses.get(position).getFy_price_unit_show());
			}
		}else{
			holder.marketPrice.setVisibility(View.GONE);
			holder.startPrice.setText("¥" + houses.get(position).getFy_price_show() + "万");
		}
		return view;
	}

	/**
	 * Caches the row's child views so that recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {

		private RelativeLayout editLayout;
		private ImageView image;
		private TextView district;
		private TextView startPrice;
		private TextView marketPrice;
		private TextView title;
		private TextView size;
		private TextView houseType;
		private TextView orientation;
		private ImageView selectIcon;
		private LinearLayout houseLayout;
		private MultiGridView labelGrid;
	}
}
