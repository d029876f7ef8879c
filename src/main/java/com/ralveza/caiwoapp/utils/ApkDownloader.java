/*
 * Downloads an APK from a URL on a background thread into a fixed file on external storage, shows
 * the progress in a dialog, and then passes the file to the system installer. show builds the
 * dialog and calls startDownload. The download Runnable reports to the Handler with message codes:
 * 1 for progress, 2 when the stream ends and 3 on an I/O failure. On code 2, installApk checks
 * that the file's package name and signatures match the running app before it launches an
 * ACTION_VIEW intent. The fields progress and cancelled are shared between the UI thread and the
 * download thread.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.numderpb.NumberProgressBar;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class ApkDownloader {

    private static final String APK_DIR =
            Environment.getExternalStorageDirectory() + "/ralveza/ralveza_apk/";
    private static final String APK_PATH = APK_DIR + "ralveza.apk";

    private String url;
    private Dialog progressDialog;
    private NumberProgressBar progressBar;
    private Context context;
    private int progress;
    private Thread downloadThread;
    private boolean cancelled = false;

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates it,
     * so this object must be constructed on the main thread for the dialog updates to run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Code 1 redraws the bar from the shared progress field, code 2 closes the dialog and
            // starts the install, and code 3 only closes the dialog.
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    progressBar.setProgress(0);
                    progressDialog.dismiss();
                    installApk();
                    break;
                case 3:
                    progressBar.setProgress(0);
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                URL dnurl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) dnurl.openConnection();
                conn.connect();

                int fileSize = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File saveDir = new File(APK_DIR);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                } else {
                    saveDir.delete();
                    saveDir.mkdirs();
                }

                File apkFile = new File(APK_PATH);
                FileOutputStream os = new FileOutputStream(apkFile);

                byte[] buf = new byte[1024];
                int received = 0;

                while (true) {
                    int bytesRead = is.read(buf);
                    received += bytesRead;

                    // The float cast keeps integer division from flooring the ratio to 0. For
                    // example, 512000 bytes received of 1024000 gives 0.5 * 100 = 50.
                    progress = (int) (((float) received / fileSize) * 100);
                    handler.sendEmptyMessage(1);

                    // read returns -1 at the end of the stream, and that is the only path that
                    // posts code 2. A cancelled or failed download therefore never reaches
                    // installApk.
                    if (bytesRead <= 0) {
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    os.write(buf, 0, bytesRead);

                    // cancelled is set by the dialog's cancel handler on the UI thread. It is
                    // checked only after a chunk is written, so breaking here leaves a partial
                    // file and posts no message.
                    if (cancelled) break;
                }

                os.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    };

    public ApkDownloader(Context ctx, String url) {
        this.context = ctx;
        this.url = url;
    }

    /**
     * With showSkipAction true, the cancel text dismisses the dialog and stops the loop. With
     * false, the text gets a different label and no click listener, so the download cannot be
     * stopped from the dialog.
     */
    public void show(boolean showSkipAction) {
        progressDialog = new Dialog(context, R.style.dialog);

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View rootView = inflater.inflate(R.layout.view_update_progress, null);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.progress);
        TextView cancelText = (TextView) rootView.findViewById(R.id.update_cancle);

        if (showSkipAction) {
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setProgress(0);
                    progressDialog.dismiss();
                    cancelled = true;
                }
            });
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setText("谢谢支持");
        }

        progressDialog.setContentView(rootView);
        // This listener consumes Back key events that have a zero repeat count, so a normal Back
        // press does not dismiss the dialog.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // The download starts only after progressBar and progressDialog are assigned, because the
        // handler dereferences both when the first message arrives.
        startDownload();
    }

    /**
     * Each call starts another thread running the same task, and every thread writes to the same
     * APK_PATH.
     */
    public void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * Returns without action if the file is absent. If its signer or package does not match the
     * installed app, the file is deleted and nothing is launched.
     */
    public void installApk() {
        File apkFile = new File(APK_PATH);
        if (!apkFile.exists()) return;
        if (!hasSameSigner(apkFile)) {
            apkFile.delete();
            return;
        }

        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.ralveza.caiwoapp.fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        context.startActivity(i);
        // The saved "ismandatory_update" value is reset to an empty string once the installer is
        // launched. context is then cleared, so this instance cannot be shown or install again.
        SpUtils.getInstance(context.getApplicationContext()).saveString("ismandatory_update", "");
        context = null;
        handler.removeCallbacks(null);
        handler.removeMessages(0);
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has the same
     * package name as the running app, and its signature array equals the installed one element by
     * element, in the same order.
     */
    private boolean hasSameSigner(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
