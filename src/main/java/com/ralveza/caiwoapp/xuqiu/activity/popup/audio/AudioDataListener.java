package com.ralveza.caiwoapp.xuqiu.activity.popup.audio;

/**
 * Callbacks for sample buffers, stopping and errors, plus queries for the recording and paused
 * states.
 */
public interface AudioDataListener {
    /**
     * 通知data
     * @param data
     */
    public void onData(short[] data);
    /**
     * 录音状态
     * @return
     */
    public boolean isRecording();

    /**
     * 录音暂停状态
     * @return
     */
    public boolean isPaused();

    /**
     * 停止录音
     */
    public void onStop();

    /**
     * 录音过程中发生异常
     * @param error
     */
    public void onError(int error);


}
