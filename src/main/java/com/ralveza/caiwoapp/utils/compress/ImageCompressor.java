/*
 * Settings are gathered through the chained calls after with(). launch snapshots the paths and
 * hands them to one new thread, which compresses them one after another in load order. Each path
 * ends in exactly one onSuccess or onError, posted through a main-thread handler behind onStart.
 * The thread reads the filter, quality, target folder and listener from the fields as it goes, so
 * changing them after launch can affect images still waiting.
 */
package com.ralveza.caiwoapp.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images for upload on a background thread: each one is scaled down to at most 1280
 * pixels on its longer side and written as JPEG (PNG with setFocusAlpha(true)) into the target
 * folder. Images the filter refuses, or no larger than ignoreBy kilobytes, are handed back as
 * they are. The listener hears of each image on the main thread.
 */
public class ImageCompressor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * The paths are gathered over all load calls and never cleared, so a second launch processes
     * them again.
     */
    private final List<String> paths = new ArrayList<>();
    private int ignoreByKb = 100;
    private int quality = 80;
    private boolean focusAlpha;
    private String targetDir;
    private CompressFilter filter;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    public ImageCompressor load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public ImageCompressor ignoreBy(int kilobytes) {
        ignoreByKb = kilobytes;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompressor setFilter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // The copy keeps load calls made after launch out of the running batch.
        final List<String> todo = new ArrayList<>(paths);
        // onStart is posted from the calling thread before the worker starts, so it sits in the
        // main queue ahead of any result.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : todo) {
                    // RuntimeException is caught too, so one bad image reports an error and the
                    // loop carries on with the next.
                    try {
                        final File result = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        });
                    } catch (final IOException | RuntimeException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        // && binds tighter than ||, so a refused path or a file of at most ignoreByKb kilobytes
        // comes back unchanged; with 100 that means 102400 bytes or less. A missing file has
        // length 0, so it also comes back unchanged.
        if (filter != null && !filter.accept(path) || source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // This halves until the longer side fits: a 4000 × 3000 image goes 4000, 2000, 1000. It is
        // decoded with inSampleSize 4 at about 1000 × 750, so the result can be well under 1280.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        // The timestamp prefix keeps repeated runs from overwriting earlier copies. The source
        // name keeps its extension, so photo.jpg becomes <millis>_photo.jpg.jpg.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName() + (focusAlpha ? ".png" : ".jpg"));
        FileOutputStream out = new FileOutputStream(target);
        try {
            // PNG ignores the quality value; it only affects JPEG.
            bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
        return target;
    }
}
