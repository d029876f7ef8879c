/*
 * Static helpers: scaling and centre-cropping a bitmap to a target size, rotating a bitmap,
 * mapping the display rotation to degrees, closing a Closeable while ignoring errors, and running
 * work behind a progress dialog. For the last, runWithProgress shows a non-cancelable
 * indeterminate dialog and wraps the work in a ProgressTask that registers with the ProgressHost.
 * It runs the work on a new thread and then posts a finish action on the given handler that
 * unregisters the task and dismisses the dialog. While the work runs, the dialog hides and
 * reappears with the host's stop and start callbacks.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;

import java.io.Closeable;

public class CommonUtils {

    /**
     * When allowCenterCrop is false and the source is smaller than the target in either dimension,
     * it pads the unscaled source onto a blank bitmap. Otherwise it scales the source to cover the
     * target and crops the centre. The caller's Matrix is overwritten by setScale.
     */
    public static Bitmap scaleAndCrop(Matrix m, Bitmap b, int targetW, int targetH,boolean allowCenterCrop) {
        Bitmap result = null;

        int cw = targetW;
        int ch = targetH;

        int dw = b.getWidth() - cw;
        int dh = b.getHeight() - ch;

        boolean canCrop=!allowCenterCrop;

        if(canCrop && (dw < 0 || dh < 0)) {
            // Target is larger than the source: center the unscaled source on a blank bitmap
            result = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);


            Canvas c = new Canvas(result);

            // Halves the overflow and clamps negative values to 0. For a 100x300 source and a
            // 200x200 target, dw=-100 becomes 0 and dh=100 becomes 50. The source rect is then
            // (0,50,100,250), and with left=50 and top=0 the destination is (50,0,150,200).
            dw =Math.max(0, dw/2);
            dh =Math.max(0, dh/2);

            Rect ret = new Rect(dw, dh, Math.min(cw, b.getWidth()) + dw, Math.min(ch, b.getHeight()) + dh);
            int left = (cw - ret.width())/2;
            int top = (ch - ret.height())/2;
            Rect dest = new Rect(left, top, c.getWidth()-left, c.getHeight()-top);
            c.drawBitmap(b, ret, dest, null);
        } else {

            float sx = b.getWidth();
            float sy = b.getHeight();
            float dx = cw;
            float dy = ch;

            float scale = 1;
            // Scale only when the factor falls outside [0.9, 1]
            if(sx / sy> dx / dy){
                scale = dy / sy;
                // A factor within [0.9, 1] leaves m null, and the original bitmap is cropped
                // without scaling.
                if(scale < .9F || scale > 1f) {m.setScale(scale, scale);} else {m = null;}

            }else{
                scale = dx / sx;
                if(scale < .9F || scale > 1f) {m.setScale(scale, scale);} else {m = null;}
            }

            Bitmap scaled;
            if (m != null) {
                scaled = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            } else {scaled = b;}

            dw = Math.max(0, (scaled.getWidth()-cw));
            dh = Math.max(0, (scaled.getHeight()-ch));
            result = Bitmap.createBitmap(scaled, dw/2, dh/2, cw, ch);
            // Only the intermediate scaled bitmap is recycled. The caller's source bitmap is left
            // alone.
            if (scaled != b) {
                scaled.recycle();
            }
        }

        return result;
    }

    /**
     * A null argument is a no-op, and any Throwable from close is swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // Do nothing
        }
    }

    /**
     * host is passed to ProgressDialog.show as its Context. The dialog is dismissed on the thread
     * of the given handler, so the handler should belong to the UI thread.
     */
    public static void runWithProgress(final ProgressHost host, String title, String message, final Runnable task, final Handler handler) {
        final ProgressDialog pd = ProgressDialog.show(host, title, message, true, false);
        final ProgressTask wrapper = new ProgressTask(host, task, pd, handler);
        new Thread(wrapper).start();
    }

    private static class ProgressTask extends ProgressHost.ProgressHostListener implements Runnable {

        private final ProgressHost host;
        private final Runnable work, finishAction;
        private final ProgressDialog dialog;
        private final Handler handler;

        /**
         * The task registers as a host listener here, before its thread starts, so lifecycle
         * callbacks can reach the dialog while the work is running.
         */
        public ProgressTask(ProgressHost host, Runnable work, ProgressDialog dialog, Handler handler) {
            finishAction = new Runnable() {
                @Override
                public void run() {
                    ProgressTask.this.host.removeListener(ProgressTask.this);
                    // dismiss is skipped when the dialog has no window.
                    if (ProgressTask.this.dialog.getWindow() != null) {
                        ProgressTask.this.dialog.dismiss();
                    }
                }
            };
            this.host = host;
            this.dialog = dialog;
            this.work = work;
            host.addListener(this);
            this.handler = handler;
        }

        @Override
        public void run() {
            // The finally block posts the finish action even if the work throws.
            try {
                work.run();
            } finally {
                handler.post(finishAction);
            }
        }

        @Override
        public void onHostDestroyed(ProgressHost owner) {
            finishAction.run();
            handler.removeCallbacks(finishAction);
        }

        @Override
        public void onHostStopped(ProgressHost owner) {
            dialog.hide();
        }

        @Override
        public void onHostStarted(ProgressHost owner) {
            dialog.show();
        }

    }

    public static Bitmap rotateBitmap(Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Converts Surface rotation constants to degrees, and returns 0 for any other value.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
        case Surface.ROTATION_0:
            return 0;
        case Surface.ROTATION_90:
            return 90;
        case Surface.ROTATION_180:
            return 180;
        case Surface.ROTATION_270:
            return 270;
        }
        return 0;
    }
}
