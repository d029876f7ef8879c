/*
 * Supplies the user grid inside each FaPaiAnLiAdapter row, one cell per UserInfo, showing only an
 * avatar and a member badge. Cells reuse a ViewHolder kept as the view tag. Each bind reloads the
 * avatar and resets the border and the badge.
 */
package com.ralveza.caiwoapp.xingqiu.maimai.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VipUserAdapter extends BaseAdapter {
    /**
     * Kept as given with no setter, which is why FaPaiAnLiAdapter builds a new instance per row.
     * It must be non-null, because getCount calls isEmpty on it.
     */
    private List<FaPaiAnLiBean.DataBean.UserInfo> data;
    
    public VipUserAdapter(List<FaPaiAnLiBean.DataBean.UserInfo> data){
        this.data = data;
    }
    
    @Override
    public int getCount() {
        // Returns the list size, 0 when the list is empty.
        return data.isEmpty() ? 0 : data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A cell is inflated only when none is offered for reuse, and its holder is stored as the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_anliuser, null);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.maimaisousuomingcheng_touxiang);
            viewHolder.memberBadge = (ImageView) convertView.findViewById(R.id.yonghuming_touxiang_huiyuan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    
        // Each element wraps its user details, and getUser_info must be non-null for every
        // element.
        FaPaiAnLiBean.DataBean.UserInfoBean item = data.get(position).getUser_info();
    
        // Loads with the parent's Context, showing a default avatar drawable while loading and on
        // failure.
        Glide.with(parent.getContext()).load(item.getHeaderimg())
            .apply(new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate()).into(viewHolder.avatar);
        // Below 1 means no badge and a transparent border, and 1 or more means a badge and a
        // colored border. Both are set each time so reused cells are reset.
        if (item.getIs_pay_member() < 1) {
            viewHolder.avatar.setBorderColor(Color.parseColor("#00000000"));
            viewHolder.memberBadge.setVisibility(View.GONE);
        } else {
            viewHolder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            viewHolder.memberBadge.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
    /**
     * Keeps the two cell views found once per inflated cell.
     */
    class ViewHolder {
        private CircleImageView avatar;
        private ImageView memberBadge;
    }
}
