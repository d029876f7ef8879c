/*
 * Adapts a list of sign-up entries to rows of the adapte_fujinderen_view layout for a list widget.
 * getView reuses the ViewHolder of a recycled row when one is passed in; otherwise it inflates a
 * row and caches a new holder. It then fills the avatar, VIP markers, name, distance and section
 * from the entry at that position. setData swaps the list reference, and the widget shows the new
 * list only after it is told the data changed.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingListBean;

import java.util.ArrayList;
import java.util.List;

public class BaomingAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy; the initial empty list is replaced by the
     * constructor's argument.
     */
    private List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> data = new ArrayList<>();

    public BaomingAdapter(List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> data) {
        this.data = data;
    }


    public void setData(List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        // Equal to data.size(); an empty list gives 0 rows, and a null list throws here.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so ids change whenever the list is reordered or replaced.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (null == convertView) {
            mHolder = new ViewHolder();
            // Inflated without a parent, so layout params on the row's root view are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapte_fujinderen_view, null);
            mHolder.headImage = convertView.findViewById(R.id.fujinderen_adapter_touxiang);
            mHolder.vipBadge = convertView.findViewById(R.id.fujinderen_adapter_touxiangvipicon);
            mHolder.vipIcon = convertView.findViewById(R.id.fujinderen_adapter_touxiangvip);
            mHolder.nameText = convertView.findViewById(R.id.fujinderen_adapter_mingcheng);
            mHolder.sectionText = convertView.findViewById(R.id.fujinderen_adapter_hengye);
            mHolder.distanceText = convertView.findViewById(R.id.fujinderen_adapter_juli);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BaoMingListBean.DataBeanX.BaomingBean.DataBean ckb = data.get(position);
        Glide.with(MyApplication.getInstance()).load(ckb.getHeaderimg()).apply(MyApplication.avatarRequestOptions).into(mHolder.headImage);

        // A membership value of "1" or "2" shows both VIP views; "-1", "0" and any other string
        // hide both. Every branch sets both views because a recycled row may still show the
        // previous entry's state. A null value throws.
        if (ckb.getIs_pay_memberX().equals("-1")) {
            mHolder.vipIcon.setVisibility(View.GONE);
            mHolder.vipBadge.setVisibility(View.GONE);
        } else if (ckb.getIs_pay_memberX().equals("0")) {
            mHolder.vipBadge.setVisibility(View.GONE);
            mHolder.vipIcon.setVisibility(View.GONE);
        } else if (ckb.getIs_pay_memberX().equals("1")) {
            mHolder.vipBadge.setVisibility(View.VISIBLE);
            mHolder.vipIcon.setVisibility(View.VISIBLE);
        } else if (ckb.getIs_pay_memberX().equals("2")) {
            mHolder.vipBadge.setVisibility(View.VISIBLE);
            mHolder.vipIcon.setVisibility(View.VISIBLE);
        } else{
            mHolder.vipBadge.setVisibility(View.GONE);
            mHolder.vipIcon.setVisibility(View.GONE);
        }


        mHolder.nameText.setText(ckb.getUser_name());
        mHolder.distanceText.setText(ckb.getJuli());

        // INVISIBLE rather than GONE keeps the section's space, so the row layout is the same with
        // or without a section name.
        if(!TextUtils.isEmpty(ckb.getSection_name())){
            mHolder.sectionText.setVisibility(View.VISIBLE);
            mHolder.sectionText.setText(ckb.getSection_name());
        } else{
            mHolder.sectionText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    private class ViewHolder {
        private ImageView headImage;
        private ImageView vipBadge;
        private ImageView vipIcon;
        private TextView nameText;
        private TextView sectionText;
        private TextView distanceText;
    }
}
