/*
 * Listeners register with addListener. After each of onStart, onStop and onDestroy has run in the
 * superclass, the listeners are told in the order they were added.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that tells its listeners when it starts, stops and is destroyed, so work running
 * for it (CommonUtils.runWithProgress) can follow it.
 */
public class ProgressHost extends Activity {
    private final List<ProgressHostListener> listeners = new ArrayList<>();

    /**
     * Every callback is empty here, so a listener overrides only the ones it needs.
     */
    public static class ProgressHostListener {
        public void onHostStarted(ProgressHost owner) {
        }

        public void onHostStopped(ProgressHost owner) {
        }

        public void onHostDestroyed(ProgressHost owner) {
        }
    }

    public void addListener(ProgressHostListener listener) {
        // contains uses equals, so adding the same listener twice registers it once, and it is
        // told once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProgressHostListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Walking a copy lets a listener add or remove listeners, itself included, from inside its
        // callback without a ConcurrentModificationException.
        for (ProgressHostListener listener : new ArrayList<>(listeners)) {
            listener.onHostStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ProgressHostListener listener : new ArrayList<>(listeners)) {
            listener.onHostStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ProgressHostListener listener : new ArrayList<>(listeners)) {
            listener.onHostDestroyed(this);
        }
    }
}
