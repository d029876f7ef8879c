// Stand-in for the LiteAV SDK's on-demand player. Decoding and streaming media is out of reach here:
// the player keeps its state (started, paused, position) and plays nothing, so it raises no events.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private String url;
    private boolean autoPlay = true;
    private boolean playing;
    private int position;

    public TXVodPlayer(Context context) { }

    public void setConfig(TXVodPlayConfig config) { this.config = config; }

    public void setPlayerView(TXCloudVideoView view) { this.playerView = view; }

    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }

    public void setRenderMode(int mode) { }

    public void setRenderRotation(int rotation) { }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    /** Returns 0 when the URL is accepted, -1 for an empty one. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) return -1;
        this.url = url;
        this.position = 0;
        this.playing = autoPlay;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public void pause() { playing = false; }

    public void resume() { if (url != null) playing = true; }

    public void seek(int seconds) { position = Math.max(0, seconds); }

    public boolean isPlaying() { return playing; }
}
