/*
 * Singleton that plays one voice clip at a time through a shared MediaPlayer, optionally driving
 * an AnimationDrawable as a playing indicator. play and playWithAnimation act as toggles: a call
 * while audio is playing stops it and gives up audio focus. Otherwise the call requests transient
 * focus, resets the player, and prepares and starts the URL synchronously. playAsyncWithAnimation
 * instead releases the old player and prepares a new one in the background, without requesting
 * focus. The stored completion callback is fired at the start of every play and playWithAnimation
 * call, whether that call starts or stops audio.
 */
package com.ralveza.caiwoapp.im.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralveza.caiwoapp.app.MyApplication;

import java.io.IOException;

public class AudioPlayerManager implements AudioManager.OnAudioFocusChangeListener{

    private static AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Indicator for the current clip. A null argument to the play methods keeps the previous one.
     */
    public AnimationDrawable animationDrawable;
    private CompletionCallback completionCallback;
    /**
     * Looked up on each synchronous play call and kept so stop() and completion can abandon focus
     * on it.
     */
    private AudioManager audioManager;

    private AudioPlayerManager(){
    }

    public static AudioPlayerManager getInstance(){
        return INSTANCE;
    }

    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }

    /**
     * set audio completion callback
     * @param callback
     */
    public void setCompletionCallback(final CompletionCallback callback){
        // The listener attaches to the player current at this moment. stop() and
        // playAsyncWithAnimation later swap in new MediaPlayer objects that do not carry it.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(AudioPlayerManager.this);
                    }
                    if (callback!=null){
                        callback.onCompleted();
                    }
                }
            });
        }
        // Kept so play and playWithAnimation can invoke it before every start or stop.
        completionCallback = callback;
    }

    /**
     * play audio and start animation
     *
     * @param url
     * @param playImage
     */
    public void playWithAnimation(String url, AnimationDrawable playImage){
        if (playImage!=null){
            animationDrawable = playImage;
        }

        try {
            audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (completionCallback!=null){
                completionCallback.onCompleted();
            }
            // Toggle: a second call with any URL while audio plays stops playback and rewinds the
            // indicator to its first frame instead of starting the new URL.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                audioManager.abandonAudioFocus(this);
            } else {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                animationDrawable.start();
                // reset returns the player to the idle state, the only state in which MediaPlayer
                // accepts setDataSource.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // prepare blocks the calling thread until the source is ready to start.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }

        } catch (Exception e) {

        }
    }


    /**
     * play audio
     *
     * @param url
     */
    public void play(String url){
        try {
            audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (completionCallback!=null){
                completionCallback.onCompleted();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                audioManager.abandonAudioFocus(this);
            } else {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }

        } catch (Exception e) {

        }
    }

    public void stop(){
        if (animationDrawable!=null){
            animationDrawable.stop();
        }
        // Only a playing player is released and replaced, since a released MediaPlayer cannot be
        // reused. A paused one, as left by a transient focus loss, is kept as is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
            mediaPlayer = new MediaPlayer();
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
        }
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Regaining focus does nothing, so audio paused by a transient loss stays paused. Full
        // loss and duck requests stop playback, while a transient loss only pauses.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
//不在播放音频了
        case AudioManager.AUDIOFOCUS_LOSS:
            stop();
            break;
//暂时不会播放了
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            System.out.println("-------------AUDIOFOCUS_LOSS_TRANSIENT---------------");

            // 如果正在播放，则暂定
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            break;
//音量下降
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            stop();
            break;

        default:
            break;

        }
    }

    /**
     * play audio asynchronously and start animation
     * @param url
     * @param playImage
     */
    public void playAsyncWithAnimation(String url, AnimationDrawable playImage) {
        // Every call starts from a fresh player, so the old clip is cut off and its listeners are
        // dropped.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        if (playImage!=null){
                animationDrawable = playImage;
            }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            audioManager.abandonAudioFocus(this);
        } else{
            try {
                animationDrawable.start();
                mediaPlayer.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once, and playback starts in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    AudioPlayerManager.this.mediaPlayer= mediaPlayer;
                    AudioPlayerManager.this.mediaPlayer.start();
                    animationDrawable.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer){
                    stop();
                    animationDrawable.stop();
                }

            });
            
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    animationDrawable.start();
                    return false;
                }
            });
        }
    }



    /**
     * Notified when a clip finishes on the player that had the listener, and at the start of each
     * play and playWithAnimation call.
     */
    public static interface CompletionCallback{
        void onCompleted();
    }
}
