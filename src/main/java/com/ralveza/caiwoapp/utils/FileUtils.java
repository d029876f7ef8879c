package com.ralveza.caiwoapp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * The app's files: its folder "cw" on the external storage (saved pictures, recordings), the
 * cache of compressed images, and rounding of amounts for display.
 */
public class FileUtils {
    public enum FileType {
        AUDIO
    }

    public static final File rootDir = new File(Environment.getExternalStorageDirectory(), "cw");
    public static final String audioDir = "/audio/";
    public static final String SAVE_PATH = rootDir.getAbsolutePath() + "/";

    static {
        rootDir.mkdirs(); // callers write straight into SAVE_PATH (the map pickers' snapshots)
    }

    /** The value rounded half up to scale decimals, without exponent. */
    public static String formatDecimal(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The folder compressed images go to, created when missing. */
    public static String getCacheDir() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder of the given kind of file, created when missing. */
    public static File getFile(FileType type) {
        File dir = new File(rootDir, audioDir);
        dir.mkdirs();
        return dir;
    }

    /** Where a recording of this name is written. */
    public static String getAudioFile(String fileName) {
        return getFile(FileType.AUDIO).getAbsolutePath() + "/" + fileName;
    }

    /** Saves the bitmap as SAVE_PATH + name + ".png", shows it in the gallery and says so. */
    public static void saveBitmap(Bitmap bitmap, String name, Context context) {
        String path = saveBitmapToFile(bitmap, name);
        if (path.isEmpty()) {
            ToastUtil.toastShortMessage("保存失败");
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            ToastUtil.toastShortMessage("图片已保存到相册");
        }
    }

    /** Saves the bitmap as SAVE_PATH + name + ".png" and returns that path, or "" when it cannot be written. */
    public static String saveBitmapToFile(Bitmap bitmap, String name) {
        rootDir.mkdirs();
        File file = new File(SAVE_PATH + name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * A JPEG copy of the image in the cache folder, at most 1280 pixels on its longer side, for
     * upload; the path of the copy.
     */
    public static String compressImage(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File file = new File(getCacheDir(), "upload" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** The size of everything under the folder, as "0.00B", "12.34KB", "1.50MB" or "1.00GB". */
    public static String getFormattedDirSize(String dirPath) {
        double size = sizeOf(new File(dirPath));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
