package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The phone's services as the screens use them: clipboard, dialler, network, the camera and the
 * gallery.
 */
public class PhoneUtils {
    public static final int CAMERA_REQUEST_CODE = 3001;
    public static final int ALBUM_REQUEST_CODE = 3002;
    public static final int CROP_REQUEST_CODE = 3003;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.toastShortMessage("已复制");
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A mainland mobile number: 11 digits starting 13–19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile data, 3 another connection. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** Android 6 and later ask for dangerous permissions at run time. */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the storage that pictures and recordings go to is there; says so when it is not. */
    public static boolean isAvailable(Activity activity) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!mounted) {
            ToastUtil.toastShortMessage("存储卡不可用");
        }
        return mounted;
    }

    /**
     * Offers the camera or the gallery. The camera writes to the file that ToUploadFileProvider
     * serves, whose path AppConstants.mImageCaptureUri then holds; results come back to the
     * activity under CAMERA_REQUEST_CODE or ALBUM_REQUEST_CODE.
     */
    public static void showPictureDialog(final Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            File file = new File(activity.getFilesDir(), "toupload.png");
                            AppConstants.mImageCaptureUri = file.getAbsolutePath();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.withAppendedPath(ToUploadFileProvider.CONTENT_URI, file.getName()));
                            activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
                        }
                    }
                })
                .show();
    }
}
