/*
 * Decodes one bitmap with ZXing's MultiFormatReader, limited to the 1D, QR and Data Matrix format
 * groups, and reports through DecodeCallback from the calling thread. onDecodeSuccess gets the
 * bitmap and decoded text; onDecodeFailed fires when no code is found or decoding throws. The same
 * callback interface is what the activities hand to ScanFragment.
 */
package com.ralveza.caiwoapp.zxing.activity;

import android.graphics.Bitmap;

import com.ralveza.caiwoapp.zxing.decoding.DecodeFormats;
import com.ralveza.caiwoapp.zxing.source.BitmapLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public class QrDecoder {

    /**
     * A new reader is made on each call, so no state carries over between decodes.
     */
    public static void decode(final Bitmap bitmap, DecodeCallback callback) {
        MultiFormatReader multiFormatReader = new MultiFormatReader();

        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        // 可以解析的编码类型
        Vector<BarcodeFormat> decodeFormats = null;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();

            // 这里设置可扫描的类型，我这里选择了都支持
            decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
        }
        // POSSIBLE_FORMATS restricts the reader to the three format groups added above.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        multiFormatReader.setHints(hints);

        // 开始解析此图片
        Result rawResult = null;
        try {
            // The bitmap is turned into luminance data and binarized before decoding; any
            // exception, including ZXing's not-found case, leaves rawResult null and takes the
            // failure branch.
            rawResult = multiFormatReader
                    .decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rawResult != null) {
            // With a null callback the outcome is discarded in both branches.
            if (callback != null) {
                callback.onDecodeSuccess(bitmap, rawResult.getText());
            }

        } else {
            if (callback != null) {
                callback.onDecodeFailed();
            }
        }
    }

    /**
     * 解码的回调
     *
     */
    public interface DecodeCallback {

        void onDecodeSuccess(Bitmap bitmap, String result);

        void onDecodeFailed();
    }

}
