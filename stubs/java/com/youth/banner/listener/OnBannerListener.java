// Stand-in for the youth Banner library 1.4 (com.youth.banner.listener.OnBannerListener), which no registry
// serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
