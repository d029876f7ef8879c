/*
 * Receives the saved WAV file path on success, or an error message.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup.audio;

public interface WavFileCallback {
    public void onSaved(String filePath);
    public void onError(String msg);
}
