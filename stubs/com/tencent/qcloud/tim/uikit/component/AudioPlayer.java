// Stand-in for the TUIKit library's AudioPlayer (com.tencent.qcloud.tim.uikit.component): records a voice message
// into the app's cache and plays one voice message at a time.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer player;
    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Starts recording from the microphone; false when it cannot (no permission, no device). */
    public boolean startRecord(Context context) {
        stopPlay();
        if (recorder != null) {
            cancelRecord();
        }
        recordPath = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            cancelRecord();
            return false;
        }
    }

    /** Stops recording; returns its length in milliseconds, or -1 when it failed. */
    public long stopRecord() {
        if (recorder == null) {
            return -1;
        }
        long length = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            length = -1;
        }
        recorder.release();
        recorder = null;
        return length;
    }

    /** Stops recording and deletes the recording. */
    public void cancelRecord() {
        if (recorder != null) {
            stopRecord();
        }
        if (recordPath != null) {
            new File(recordPath).delete();
            recordPath = null;
        }
    }

    /** The file of the last recording. */
    public String getRecordPath() {
        return recordPath;
    }

    public void startPlay(String path) {
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopPlay();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
