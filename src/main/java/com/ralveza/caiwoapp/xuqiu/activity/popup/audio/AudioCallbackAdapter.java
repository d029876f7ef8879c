/*
 * Empty implementations of recorder callbacks for state, errors, path, sample and byte data,
 * start, stop and save, so a subclass overrides only the events it handles.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup.audio;

public class AudioCallbackAdapter {
    public void onStateChanged(int state) {

    }

    public void onErrorDetail(int errorCode, String error) {

    }

    public void onPathChanged(String file) {

    }

    public void onShorts(short[] datas, int size) {

    }

    public void onBytes(byte[] bytes) {

    }

    public void onStopped() {

    }

    public void onSaved(String filePath) {

    }

    public void onStart() {

    }
}
