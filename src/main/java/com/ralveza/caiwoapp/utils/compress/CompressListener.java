package com.ralveza.caiwoapp.utils.compress;

import java.io.File;

/** Told on the main thread when a compression starts, and of each image's result. */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
