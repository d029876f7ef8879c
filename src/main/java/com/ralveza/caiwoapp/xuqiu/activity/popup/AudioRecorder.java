/*
 * Records microphone PCM through one shared instance, configured by chained setters. setConfig and
 * setOutputFile must both be called before startRecord, which otherwise returns without any
 * callback. startRecord opens AudioRecord and starts the WAV writer on the calling thread. A
 * worker thread then reads buffers, writes them as bytes and posts throttled copies of the samples
 * to the main thread. A session counter stops an older worker loop from running on, or from
 * clearing the flag, once a newer recording has started.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.ralveza.caiwoapp.xuqiu.activity.popup.audio.AudioCallbackAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.popup.audio.ByteConverter;
import com.ralveza.caiwoapp.xuqiu.activity.popup.audio.WavFileCallback;
import com.ralveza.caiwoapp.xuqiu.activity.popup.audio.WavFileWriter;

/**
 * Records PCM from the microphone on a worker thread into a WAV file (WavFileWriter) and reports
 * to one listener on the main thread: onStart, onShorts for each buffer, onStopped, onSaved or
 * onErrorDetail. Recording ends on stopRecord() or after the maximum duration.
 */
public class AudioRecorder {

    public static class AudioConfig {
        private final int audioSource, sampleRate, channelConfig, encoding;

        public AudioConfig(int audioSource, int sampleRate, int channelConfig, int encoding) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.encoding = encoding;
        }

        public int getAudioSource() { return audioSource; }
        public int getSampleRate() { return sampleRate; }
        public int getChannelConfig() { return channelConfig; }
        public int getEncoding() { return encoding; }
    }

    private static AudioRecorder instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioConfig config;
    private String outputFile;
    /**
     * Long.MAX_VALUE means no time limit unless setMaxDuration is called.
     */
    private long maxDuration = Long.MAX_VALUE;
    /**
     * Defaults to 0, which posts every buffer read to onShorts.
     */
    private long updateInterval;
    /**
     * Never null, since setRecordListener swaps a null for an empty adapter, so callbacks need no
     * null checks.
     */
    private AudioCallbackAdapter listener = new AudioCallbackAdapter();
    private volatile boolean recording;
    /**
     * Raised under the lock at each start. A worker keeps its own copy and exits as soon as this
     * changes.
     */
    private volatile int session;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) instance = new AudioRecorder();
        return instance;
    }

    public AudioRecorder setOutputFile(String path) { outputFile = path; return this; }
    public AudioRecorder setConfig(AudioConfig config) { this.config = config; return this; }
    public AudioRecorder setMaxDuration(long millis) { maxDuration = millis; return this; }
    public AudioRecorder setUpdateInterval(long millis) { updateInterval = millis; return this; }

    public AudioRecorder setRecordListener(AudioCallbackAdapter listener) {
        this.listener = listener != null ? listener : new AudioCallbackAdapter();
        return this;
    }

    public void startRecord() {
        // A second start while recording, or a start before config and path are set, is ignored
        // without a callback.
        if (recording || config == null || outputFile == null) return;
        // Captured so that a later setRecordListener does not redirect callbacks of this session.
        final AudioCallbackAdapter callback = listener;
        // The buffer is at least sampleRate/5 bytes; at 16000 Hz that is 3200 bytes. A negative
        // error code from getMinBufferSize is replaced by that floor.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSampleRate(),
                config.getChannelConfig(), config.getEncoding()), config.getSampleRate() / 5);
        final AudioRecord record;
        try {
            record = new AudioRecord(config.getAudioSource(), config.getSampleRate(),
                    config.getChannelConfig(), config.getEncoding(), bufferSize);
            record.startRecording();
        } catch (RuntimeException e) {
            // Reported directly on the calling thread, unlike the writer's errors, which are
            // posted to the main thread.
            callback.onErrorDetail(-1, String.valueOf(e.getMessage()));
            return;
        }
        final WavFileWriter writer = new WavFileWriter(new WavFileCallback() {
            @Override
            public void onSaved(final String filePath) {
                mainHandler.post(new Runnable() { public void run() { callback.onSaved(filePath); } });
            }

            @Override
            public void onError(final String msg) {
                mainHandler.post(new Runnable() { public void run() { callback.onErrorDetail(-1, msg); } });
            }
        });
        writer.setPath(outputFile);
        writer.setRecordConfig(config);
        writer.start();
        final int mySession;
        // The new session number and the flag are set together, so the worker sees a consistent
        // pair.
        synchronized (this) {
            mySession = ++session;
            recording = true;
        }
        callback.onStart();
        callback.onPathChanged(outputFile);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long started = System.currentTimeMillis(), lastUpdate = 0;
                // Half the byte size, as each short takes two bytes.
                short[] buffer = new short[bufferSize / 2];
                while (recording && session == mySession && System.currentTimeMillis() - started < maxDuration) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A read of zero or an error code is skipped. The loop then tries again until
                    // stopped or out of time.
                    if (read <= 0) continue;
                    // The samples are copied because buffer is reused on the next read while this
                    // array is still posted to the main thread.
                    final short[] data = new short[read];
                    System.arraycopy(buffer, 0, data, 0, read);
                    byte[] bytes = ByteConverter.getInstance().shortsToBytes(data);
                    writer.write(bytes, 0, bytes.length);
                    long now = System.currentTimeMillis();
                    // Throttles onShorts. For example, with a 100 ms interval, at most one buffer
                    // per 100 ms reaches the listener, but every buffer is written to the file.
                    if (now - lastUpdate >= updateInterval) {
                        lastUpdate = now;
                        mainHandler.post(new Runnable() { public void run() { callback.onShorts(data, data.length); } });
                    }
                }
                synchronized (AudioRecorder.this) {
                    // Only this session's own flag is cleared, so a newer recording keeps running.
                    if (session == mySession) recording = false;
                }
                record.stop();
                record.release();
                mainHandler.post(new Runnable() { public void run() { callback.onStopped(); } });
                // onSaved or onError arrives later, through the writer's callback.
                writer.stop();
            }
        }).start();
    }

    public void stopRecord() {
        recording = false;
    }
}
