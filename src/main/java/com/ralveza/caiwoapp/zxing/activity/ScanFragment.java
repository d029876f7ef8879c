/*
 * Drives a camera preview through a SurfaceView it builds itself. The camera opens when the
 * surface appears, or in onResume if the surface outlived a pause. onPause and surfaceDestroyed
 * release the camera. Frames come through one-shot callbacks, so each decode ends before the next
 * frame is asked for.
 */
package com.ralveza.caiwoapp.zxing.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The camera preview of a scan. Preview frames are decoded one at a time until one holds a code, whose
 * text goes to the DecodeCallback; onResume scans again.
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * May be null; a decoded result is then dropped and no new frame is requested until onResume.
     */
    private QrDecoder.DecodeCallback decodeCallback;
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private Camera camera;

    public void setDecodeCallback(QrDecoder.DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView preview = new SurfaceView(inflater.getContext());
        preview.getHolder().addCallback(this);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the camera is still open, only the stopped frame callback is re-armed. If the surface
        // is kept but onPause closed the camera, it is reopened. With no surface yet,
        // surfaceCreated does the opening.
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        } else if (holder != null) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        closeCamera();
    }

    private void openCamera() {
        try {
            // Any failure, including no camera to open, ends in the catch, which releases what was
            // acquired and leaves camera null.
            camera = Camera.open();
            // This rotates only what is drawn; the bytes given to onPreviewFrame keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Nulling the field makes repeat calls no-ops and lets onResume reopen.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = null;
        try {
            // Only the first width*height bytes, the Y plane of the default NV21 frame, are read,
            // with the whole frame as the crop and no mirroring.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
        } catch (Exception e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        // Without a code, the next frame is requested; with one, no callback is set again, so
        // scanning pauses.
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
        } else if (decodeCallback != null) {
            decodeCallback.onDecodeSuccess(null, result.getText());
        }
    }
}
