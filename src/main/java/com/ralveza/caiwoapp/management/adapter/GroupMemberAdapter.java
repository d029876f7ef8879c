/*
 * Binds group members into rows with a username, an optional nickname in brackets and an avatar.
 * The avatar is loaded by Glide from a fixed server prefix joined to the member's headerimg, with
 * color c4 as both placeholder and error image. Glide is given the application instance, so the
 * loads follow the application lifecycle rather than the screen's. setItems swaps the list without
 * redrawing, so callers must notify afterwards.
 */
package com.ralveza.caiwoapp.management.adapter;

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
import com.ralveza.caiwoapp.app.bean.QingTengHaoYouBean;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    /**
     * Held by reference; the adapter never modifies it.
     */
    private List<QingTengHaoYouBean.DataBean.GroupBean.ValueBean> items;

    public GroupMemberAdapter(List<QingTengHaoYouBean.DataBean.GroupBean.ValueBean> items) {
        this.items = items;
    }

    public void setItems(List<QingTengHaoYouBean.DataBean.GroupBean.ValueBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupMemberViewHolder();
            // View.inflate with a null root, so the row is created detached from the list.
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_item_sinomenine,null);
            viewHolder.nameView = convertView.findViewById(R.id.adapter_select_yonghu_name);
            viewHolder.nicknameView = convertView.findViewById(R.id.adapter_select_fusang_name_nickname);
            viewHolder.avatarView = convertView.findViewById(R.id.adapter_select_yonghu_touxiang);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupMemberViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty covers both null and "": nickname "Tom" shows "(Tom)", and a missing
        // nickname hides the view so a recycled row doesn't show the old one.
        if (!TextUtils.isEmpty(items.get(position).getNickname())){
            viewHolder.nicknameView.setVisibility(View.VISIBLE);
            viewHolder.nicknameView.setText("("+items.get(position).getNickname()+")");
        }else{
            viewHolder.nicknameView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(items.get(position).getUsername());
        // headerimg is always prefixed here, whereas SearchFriendAdapter skips the prefix for
        // values containing "http". Loading into a recycled ImageView replaces Glide's earlier
        // request for that view.
        Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + items.get(position).getHeaderimg())
                .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4))
                .into(viewHolder.avatarView);
        return convertView;
    }

    class GroupMemberViewHolder {
        private TextView nameView;
        private TextView nicknameView;
        private ImageView avatarView;
    }
}
