/*
 * Callbacks that report when a paged list snaps, scrolls or settles.
 */
package com.ralveza.caiwoapp.producLlibrary.utils;

public interface PageScrollListener {

    void onPageSnapped(boolean isSnap, int position);

    void onPageScrolled(int position, boolean isSnap);

    void onPageSettled();
}
