/*
 * Binds a list of address-book entries from HomeSearchBean to list rows, each showing a username,
 * an optional nickname in parentheses and an avatar loaded with Glide. Each row layout is inflated
 * once and reused through a ViewHolder kept in the view's tag, so later calls to getView only
 * rebind data onto the cached child views.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HomeSearchBean;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private List<HomeSearchBean.DataBean.AddressBookBean> contacts;

    public ContactAdapter(List<HomeSearchBean.DataBean.AddressBookBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, and the list must not be null because isEmpty is called
        // on it.
        return contacts.isEmpty() ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view;

        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its children are looked up once and cached in the tag; otherwise the cached holder is
        // read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LinearLayout.inflate(parent.getContext(), R.layout.adapter_item_sinomenine, null);
            viewHolder.username = (TextView) view.findViewById(R.id.adapter_select_yonghu_name);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.adapter_select_yonghu_touxiang);
            viewHolder.nickname = (TextView) view.findViewById(R.id.adapter_select_fusang_name_nickname);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Visibility is set in both branches because a recycled row may still show the previous
        // entry's nickname; an empty or null nickname hides the label.
        if (!TextUtils.isEmpty(contacts.get(i).getNickname())) {
            viewHolder.nickname.setVisibility(View.VISIBLE);
            viewHolder.nickname.setText("(" + contacts.get(i).getNickname() + ")");

        } else {
            viewHolder.nickname.setVisibility(View.GONE);
        }
        viewHolder.username.setText(contacts.get(i).getUsername());
        // A header image value without "http" in it is treated as a relative path and appended to
        // the fixed server prefix, so "img/a.png" becomes the prefix followed by "img/a.png"; a
        // value that already contains "http" loads as given.
        if (!contacts.get(i).getHeaderimg().contains("http")) {
            // Glide is tied to the application instance, and the same default drawable serves as
            // both placeholder and error image, with dontAnimate turning off the fade.
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load("http://www.appserver.example/" + contacts.get(i).getHeaderimg())
                    .apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate())
                    .into(viewHolder.avatar);
        } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load(contacts.get(i).getHeaderimg())
                    .apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate())
                    .into(viewHolder.avatar);
        }
        return view;
    }

    class ViewHolder {
        private TextView username, nickname;
        private ImageView avatar;
    }
}
