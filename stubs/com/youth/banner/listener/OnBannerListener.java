// Stand-in for Youth Banner 1.4: told which page of a banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
