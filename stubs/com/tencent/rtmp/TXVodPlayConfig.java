// Stand-in for the LiteAV SDK: the on-demand player's cache settings (kept, not used).
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;

    public void setCacheFolderPath(String cacheFolderPath) { this.cacheFolderPath = cacheFolderPath; }

    public void setMaxCacheItems(int maxCacheItems) { this.maxCacheItems = maxCacheItems; }
}
