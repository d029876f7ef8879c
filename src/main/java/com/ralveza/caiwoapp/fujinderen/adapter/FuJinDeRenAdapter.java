/*
 * Adapts a list of nearby-appointment entries to rows of adapte_fujinderen_view, reusing recycled
 * rows through a ViewHolder kept in the view's tag. Each bind loads the avatar and picks its
 * border colour and VIP icon visibility from a string membership value. It then sets the
 * description, name, distance and section text. setData replaces the list reference; the widget
 * must be told of the change before it redraws.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FuJinDeRenAdapter extends BaseAdapter {

  /**
   * Holds the caller's list itself, not a copy; the constructor replaces the initial empty list.
   */
  private List<FuJinDeRenBean.DataBean.YuehuiListBean> data = new ArrayList<>();

  public FuJinDeRenAdapter(List<FuJinDeRenBean.DataBean.YuehuiListBean> data) {
    this.data = data;
  }


  public void setData(List<FuJinDeRenBean.DataBean.YuehuiListBean> data) {
    this.data = data;
  }


  @Override
  public int getCount() {
    // Equal to data.size(); an empty list gives 0 rows, and a null list throws.
    return data.isEmpty() ? 0 : data.size();
  }

  @Override
  public Object getItem(int i) {
    return data.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder mHolder;
    if (null == convertView) {
      mHolder = new ViewHolder();
      // Uses the same row layout as BaomingAdapter, but binds only one VIP view and adds the
      // description field.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapte_fujinderen_view, null);
      mHolder.headImage = convertView.findViewById(R.id.fujinderen_adapter_touxiang);
      mHolder.vipIcon = convertView.findViewById(R.id.fujinderen_adapter_touxiangvipicon);
      mHolder.nameText = convertView.findViewById(R.id.fujinderen_adapter_mingcheng);
      mHolder.sectionText = convertView.findViewById(R.id.fujinderen_adapter_hengye);
      mHolder.distanceText = convertView.findViewById(R.id.fujinderen_adapter_juli);
      mHolder.descriptionText = convertView.findViewById(R.id.fujinderen_adapter_miaoshu);
      convertView.setTag(mHolder);
    } else {
      mHolder = (ViewHolder) convertView.getTag();
    }

    FuJinDeRenBean.DataBean.YuehuiListBean ckb = data.get(position);
    Glide.with(MyApplication.getInstance()).load(ckb.getHeaderimg()).apply(MyApplication.avatarRequestOptions).into(mHolder.headImage);

    // "1" or "2" gives a coloured border and a visible VIP icon; "-1", "0" and any other string
    // give a transparent border and hide the icon. A null value throws on equals.
    if (ckb.getIs_pay_memberX().equals("-1")) {
      mHolder.headImage.setBorderColor(Color.parseColor("#00000000"));
      mHolder.vipIcon.setVisibility(View.GONE);
    } else if (ckb.getIs_pay_memberX().equals("0")) {
      mHolder.headImage.setBorderColor(Color.parseColor("#00000000"));
      mHolder.vipIcon.setVisibility(View.GONE);
    } else if (ckb.getIs_pay_memberX().equals("1")) {
      mHolder.headImage.setBorderColor(Color.parseColor("#FECD52"));
      mHolder.vipIcon.setVisibility(View.VISIBLE);
    } else if (ckb.getIs_pay_memberX().equals("2")) {
      mHolder.headImage.setBorderColor(Color.parseColor("#FECD52"));
      mHolder.vipIcon.setVisibility(View.VISIBLE);
    } else{
      mHolder.headImage.setBorderColor(Color.parseColor("#00000000"));
      mHolder.vipIcon.setVisibility(View.GONE);
    }

    // The four text fields are set on every bind, so a recycled row never keeps the previous
    // entry's text; the section stays visible even when its text is empty.
    mHolder.descriptionText.setText(ckb.getBusiness());
    mHolder.nameText.setText(ckb.getUser_name());
    mHolder.distanceText.setText(ckb.getJuli());
    mHolder.sectionText.setText(ckb.getSection_name());

    return convertView;
  }


  /**
   * Caches the row's child views; headImage is a CircleImageView so that the membership branch can
   * change its border colour.
   */
  private class ViewHolder {
    private CircleImageView headImage;
    private ImageView vipIcon;
    private TextView nameText;
    private TextView sectionText;
    private TextView distanceText;
    private TextView descriptionText;
  }
}
