package com.ralveza.caiwoapp.common.connection;

/**
 * Told when a connection changes state, and of its progress (0 to 1) while it connects.
 */
public interface ConnectionListener {
    void onStateChanged(ConnectionState state);

    void onProgress(float progress);
}
