/*
 * Feeds the planet view one tag per user. Each tag is a SoulUserView built from the user's display
 * name and header image. The list passed in is held as given, with no copy made.
 */
package com.ralveza.caiwoapp.xingqiu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralveza.caiwoapp.app.bean.XingQiuBean;
import com.ralveza.caiwoapp.soult.adapter.PlanetAdapter;
import com.ralveza.caiwoapp.soult.view.SoulUserView;

import java.util.List;

public class SoulPlanetAdapter extends PlanetAdapter {

    private List<XingQiuBean.DataBean> items;

    public SoulPlanetAdapter(List<XingQiuBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list yields 0 tags.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup tagsContainer) {
        // All content is set here; a new user view is built for every call.
        return new SoulUserView(context,items.get(position).getShow_user_name(),items.get(position).getHeaderimg()).rootView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions cycle through ten view types, so position 23 gets type 3.
        return position%10;
    }

    @Override
    public void bindView(View view, int position) {

    }
}
