/*
 * Requests the server's version data, compares it with the installed versionName, and then either
 * shows a version popup, an optional-update popup or a blocking upgrade dialog. The flow is start,
 * then a VersionRequest tagged "check", then onResult, then handleCheckResponse. An ApkDownloader
 * for the server's download URL is created only on the paths that offer an update. That downloader
 * is later started by showMessage's confirm button or by resolveChoice, according to
 * pendingChoice.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import com.ralveza.caiwoapp.app.bean.CheckBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.UpgradeListDialog;
import com.ralveza.caiwoapp.setting.view.ChangeNewCodePopup;
import com.ralveza.caiwoapp.setting.view.GotItPopup;
import com.ralveza.caiwoapp.setting.request.VersionRequest;

public class UpdateChecker implements ResponseListener {

    private Activity activity;
    private View rootView;
    private String source;
    private CheckBean checkBean;
    private ApkDownloader updateDownloader;
    private GotItPopup versionInfoDialog;
    private ChangeNewCodePopup updateOptionDialog;
    private String pendingChoice = "";

    public UpdateChecker(String source, Activity activity, View rootView) {
        this.source = source;
        this.activity = activity;
        this.rootView = rootView;
    }

    public void start() {
        requestCheck();
    }

    private void requestCheck() {
        new VersionRequest(this, "check").execute();
    }

    @Override
    public void onResult(String json, String tag) {
        if (tag.equals("check")) {
            handleCheckResponse(json);
        }
    }

    private void handleCheckResponse(String json) {
        checkBean = JsonUtils.fromJson(json, CheckBean.class);
        try {
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            String currentVersion = pi.versionName;
            String serverVersion = checkBean.getData().getVersion();
            String downloadUrl = checkBean.getData().getDownload();

            // Versions are compared by string equality, so any differing string counts as an
            // update, not only a higher one.
            if (serverVersion.equals(currentVersion)) {
                if (source.equals("setting")) showVersionInfo();
                return;
            }

            // Type 0 is offered only when source is "setting"; any other source does nothing.
            // Every other type shows the blocking dialog whatever the source.
            if (checkBean.getData().getType() == 0) {
                if (source.equals("setting")) {
                    updateDownloader = new ApkDownloader(activity, downloadUrl);
                    // With "no" stored, resolveChoice later calls show(true), so the download
                    // dialog gets a working cancel action.
                    showUpdateOptions("no");
                }
            } else {
                updateDownloader = new ApkDownloader(activity, downloadUrl);
                // Any exception while building the content dialog is ignored, and no dialog
                // appears.
                try {
                    showMessage(checkBean.getData().getContent_array());
                } catch (Exception e) {
                    // Ignored
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup is created once and reused. Because toggleShowing is used, a second call while it
     * is open hides it.
     */
    private void showVersionInfo() {
        if (versionInfoDialog == null) {
            versionInfoDialog = new GotItPopup(activity, rootView);
        }
        versionInfoDialog.toggleShowing();
    }

    private void showUpdateOptions(String choice) {
        this.pendingChoice = choice;
        if (updateOptionDialog == null) {
            updateOptionDialog = new ChangeNewCodePopup(activity, rootView, this);
        }
        updateOptionDialog.toggleShowing();
    }

    /**
     * The dialog cannot be cancelled by touch or Back. Confirming starts the download with
     * show(false), which gives no cancel action.
     */
    public void showMessage(String content) {
        final UpgradeListDialog dlg = new UpgradeListDialog(activity, false);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setItemsFromJson(content);
        dlg.blockBackKey();
        dlg.setConfirmListener(new UpgradeListDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                updateDownloader.show(false);
            }
        });
        dlg.showFullScreen(Gravity.CENTER);
        dlg.show();
    }

    /**
     * Only "yes" starts the download without a cancel action. Any other value, including the
     * initial empty string, allows cancelling. updateDownloader must already be created by
     * handleCheckResponse.
     */
    public void resolveChoice() {
        if (pendingChoice.equals("yes")) {
            updateDownloader.show(false);
        } else {
            updateDownloader.show(true);
        }
    }
}
