/*
 * Lays out ViewPager pages as a stack: pages to the right are pulled back behind the current one,
 * shrunk, with lower elevation the further back they sit, while the page leaving left rotates and
 * fades. The offscreen page limit, read once in the constructor, sets how many stacked pages stay
 * visible.
 */
package com.ralveza.caiwoapp.setting.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.ralveza.caiwoapp.app.MyApplication;

public class StackPageTransformer implements ViewPager.PageTransformer {
    private int pageLimit;
    private ViewPager pager;
    public StackPageTransformer(ViewPager pager) {
    	this.pager=pager;
        this.pageLimit = pager.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(View page, float position) {
    	float pageWidth = pager.getWidth();
    	float mScaleFactor=0.8f;
    	 // E.g. width 1000 px, pageLimit 3: (1000 - 800) / 2 / 3 ≈ 33.3 px plus 15dp in pixels is
    	 // each stacked page's visible offset.
    	 float leftPageVisibleWidth =(pageWidth-mScaleFactor*pageWidth)/2/pageLimit +DimenUtils.dpToPx(MyApplication.getInstance(), 15);

        if (position >=pageLimit || position <=-1)
        {	
        	page.setVisibility(View.GONE);
        } else
        {
        	page.setVisibility(View.VISIBLE);
        }

        if (position >= 0)
        {
        	page.setTranslationX((leftPageVisibleWidth-page.getWidth())*position);
        }

        if (position > -1 && position < 0)
        {
        	page.setRotation(30 * position);
        	page.setAlpha(position*position*position + 1);

        } else if (position > pageLimit -1)
        {
        	// Fades the last stacked page by its fractional part: position 2.25 with pageLimit 3
        	// gives alpha 0.75.
        	page.setAlpha((float) (1 - position + Math.floor(position) ));

        } else {
        	page.setRotation(0);
        	page.setAlpha(1);
        }
        
        if(position == 0){
        	page.setScaleX(0.8f);
        	page.setScaleY(0.8f);
        } else {
            // Position 2 gives scale 0.6; negative positions are capped at 0.8.
            float scale = Math.min(0.8f - 0.1f * position, 0.8f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }

        String level=(String)page.getTag();

        ViewCompat.setElevation(page,(pageLimit -position)*5.0f);
        
    }
}
