/*
 * Pages a fixed list of prebuilt views in a ViewPager. The view at each position is added to the
 * container when the page is created, removed when it is destroyed, and also serves as the page's
 * key object. POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, and no
 * paging state is saved or restored.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Each view must have no parent when its page is created, because addView rejects a child that
     * is already attached.
     */
    private List<View> pages;

    public ViewPagerAdapter(List<View> pages){
        this.pages = pages;
    }

    //PagerAdapter 描述了有多少个View可以供用户左右滑动。
    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // Skips removal when the position is past the end of the current list. For example, with 3
        // pages only positions 0 to 2 are removed.
        if(position <= pages.size()-1){
            ((ViewPager) container).removeView(pages.get(position));
        }
    }


    /**
     * 实例化page布局
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(pages.get(position), 0);
        // The same view object is returned as the key so isViewFromObject can match it.
        return pages.get(position);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every existing page is stale, so each one is
        // destroyed and created again on refresh.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    @Override
    public Parcelable saveState() {
        // With no saved state, restoreState receives nothing to apply.
        return null;
    }


    @Override
    public void startUpdate(View container) {
    }
}
