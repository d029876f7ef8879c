/*
 * Shows a full-screen popup over one of nine host activities that records a voice clip, plays it
 * back and uploads it. Each constructor sets exactly one host field, and every method picks its
 * host with a chain of null checks in which updateProductActivity is the final fallback. The
 * record icon drives a string state machine, and send hands the recorded file to an UploadRequest
 * whose answer comes back through onResult, which gives the uploaded url to the host. One
 * main-thread Handler runs a one-second Runnable for the clock during recording and during
 * playback. Both phases share elapsedMillis, so each phase resets it before it starts.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.WaveView;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.im.utils.AudioPlayerManager;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.payment.DateUtils;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentCreateActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumCreateActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.popup.audio.AudioCallbackAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import android.os.Handler;
import android.os.Looper;


/**
 * Listens for the cancel, send and record-icon clicks inside the popup, and receives upload
 * answers keyed by "file" as a ResponseListener.
 */
public class VoiceRecordPopup implements View.OnClickListener, ResponseListener {
    /**
     * Inflated once, on the first show(). While it is null the popup has not been built, and once
     * it is set, later show() calls only toggle the window.
     */
    private View contentView;
    /**
     * Fetched lazily from AudioPlayerManager.getInstance() the first time a clip is played, so it
     * stays null until then; send, cancel and release check it before stopping.
     */
    private AudioPlayerManager audioPlayer;
    // "0" idle, "1" recording, "2" recorded (not playing), "3" playing back
    private String recordState = "0";
    private WaveView waveView;
    private TextView timeText;
    private ImageView recordIcon;
    private PopupWindow popupWindow;
    private View anchorView;
    /**
     * Holds the one Runnable posted on timerHandler. Both startTimer and startRecordTimer
     * overwrite it, so removeCallbacks can only stop the most recently created clock.
     */
    private Runnable timerSubscription;
    /**
     * Bound to the main looper, so the clock Runnable updates timeText on the UI thread.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private AudioRecorder recorder;
    private AudioRecorder.AudioConfig recordConfig;
    private LayoutInflater inflater;
    private TextView cancelText;
    private TextView sendText;
    /**
     * A file name under FileUtils.audioDir, set fresh by startRecording. It is cleared to "" by
     * cancel and by a successful upload, and playRecording treats "" as nothing to play.
     */
    private String recordFileName;
    private LinearLayout cancelLayout;
    private UploadRequest uploader;
    private OperatorDialog confirmDialog;
    /**
     * Holds the last checkSelfPermission result; it is read only inside ensureRecordPermission.
     */
    private int recordPermission;
    private LoadingDialog loadingDialog;
    private AddProductActivity addProductActivity;
    private BusinessDevelopmentCreateActivity businessDevelopmentActivity;
    private CreateGongHaiActivity createGongHaiActivity;
    private MemorandumCreateActivity memorandumActivity;
    private UpdateProductActivity updateProductActivity;
    /**
     * The host window's attributes. Alpha is set to 0.7 while the popup shows and back to 1 by the
     * dismiss listener.
     */
    private WindowManager.LayoutParams windowParams;
    private CreateChangeActivity createChangeActivity;
    private UpdateChangeActivity updateChangeActivity;
    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;
    /**
     * Advanced in steps of 1000 by the clock Runnables. It is zeroed before a recording, before
     * playback, and on cancel or stop, so each phase starts counting from zero.
     */
    private long elapsedMillis = 0;
    /**
     * Set from the clock when the recorder reports it has stopped. onClick uses a local variable
     * of the same name for the value it gives the host.
     */
    private int recordSeconds = 0;

    /**
     * Registered on the recorder in startRecording. Its callbacks switch the popup between the
     * recording and the recorded look and start or stop the clock.
     */
    private AudioCallbackAdapter recorderListener = new AudioCallbackAdapter() {
        @Override
        public void onStart() {
            // The clock starts here, when the recorder reports it has started, and not on the
            // click.
            startTimer();
            recordIcon.setImageResource(R.drawable.zanting);
            waveView.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShorts(short[] data, int count) {
            // Feeds only every 60th sample to the wave view. For example, count 600 gives indices
            // 0, 60, …, 540, which is 10 points.
            for (int i = 0; i < count; i += 60) {
                waveView.addData(data[i]);
            }
        }

        @Override
        public void onErrorDetail(int code, String message) {
            // Shows a save-failure toast; the error code and message are not shown to the user.
            ToastUtil.toastLongMessage("文件保存失败");
        }

        @Override
        public void onStopped() {
            waveView.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            // Integer division truncates, so 4000 ms gives 4 and 4999 ms also gives 4.
            recordSeconds = (int) (elapsedMillis / 1000);
            recordIcon.setImageResource(R.drawable.bofang);
            // Stopping the clock here freezes the displayed time at the recorded length.
            if (timerSubscription != null) {
                timerHandler.removeCallbacks(timerSubscription);
            }
        }

        @Override
        public void onStateChanged(int value) {

        }

        @Override
        public void onSaved(String path) {

        }
    };

    /**
     * Each constructor stores its host and builds the loading and confirm dialogs from it. No view
     * is built until show().
     */
    public VoiceRecordPopup(BusinessDevelopmentCreateActivity businessDevelopmentActivity, View parentView) {
        this.anchorView = parentView;
        this.businessDevelopmentActivity = businessDevelopmentActivity;
        this.loadingDialog = new LoadingDialog(businessDevelopmentActivity);
        this.confirmDialog = new OperatorDialog(businessDevelopmentActivity, false);
    }

    public VoiceRecordPopup(AddProductActivity addProductActivity, View parentView) {
        this.anchorView = parentView;
        this.addProductActivity = addProductActivity;
        this.loadingDialog = new LoadingDialog(addProductActivity);
        this.confirmDialog = new OperatorDialog(addProductActivity, false);
    }

    public VoiceRecordPopup(UpdateProductActivity updateProductActivity, View parentView) {
        this.anchorView = parentView;
        this.updateProductActivity = updateProductActivity;
        this.loadingDialog = new LoadingDialog(updateProductActivity);
        this.confirmDialog = new OperatorDialog(updateProductActivity, false);
    }

    public VoiceRecordPopup(MemorandumCreateActivity memorandumCreateActivity, View parentView) {
        this.anchorView = parentView;
        this.memorandumActivity = memorandumCreateActivity;
        this.loadingDialog = new LoadingDialog(memorandumCreateActivity);
        this.confirmDialog = new OperatorDialog(memorandumCreateActivity, false);
    }

    public VoiceRecordPopup(CreateZuLinActivity createZuLinActivity, View parentView) {
        this.anchorView = parentView;
        this.createZuLinActivity = createZuLinActivity;
        this.loadingDialog = new LoadingDialog(createZuLinActivity);
        this.confirmDialog = new OperatorDialog(createZuLinActivity, false);
    }

    public VoiceRecordPopup(UpdateZuLinActivity updateZuLinActivity, View parentView) {
        this.anchorView = parentView;
        this.updateZuLinActivity = updateZuLinActivity;
        this.loadingDialog = new LoadingDialog(updateZuLinActivity);
        this.confirmDialog = new OperatorDialog(updateZuLinActivity, false);
    }

    public VoiceRecordPopup(CreateChangeActivity createChangeActivity, View parentView) {
        this.anchorView = parentView;
        this.createChangeActivity = createChangeActivity;
        this.loadingDialog = new LoadingDialog(createChangeActivity);
        this.confirmDialog = new OperatorDialog(createChangeActivity, false);
    }

    public VoiceRecordPopup(UpdateChangeActivity updateChangeActivity, View parentView) {
        this.anchorView = parentView;
        this.updateChangeActivity = updateChangeActivity;
        this.loadingDialog = new LoadingDialog(updateChangeActivity);
        this.confirmDialog = new OperatorDialog(updateChangeActivity, false);
    }

    public VoiceRecordPopup(CreateGongHaiActivity createGongHaiActivity, View parentView) {
        this.anchorView = parentView;
        this.createGongHaiActivity = createGongHaiActivity;
        this.loadingDialog = new LoadingDialog(createGongHaiActivity);
        this.confirmDialog = new OperatorDialog(createGongHaiActivity, false);
    }

    /**
     * Re-fetches the recorder singleton and rebuilds the config on each call: microphone, 22050
     * Hz, mono, 16-bit PCM. Only the first call inflates the view and creates the PopupWindow.
     */
    public void show() {
        recorder = AudioRecorder.getInstance();
        recordConfig = new AudioRecorder.AudioConfig(MediaRecorder.AudioSource.MIC, 22050,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // Uses the application context of whichever host is set; updateProductActivity is the
        // fallback when no earlier field is non-null.
        if (contentView == null) {
            if (addProductActivity != null) {
                inflater = LayoutInflater.from(addProductActivity.getApplicationContext());
            } else if (businessDevelopmentActivity != null) {
                inflater = LayoutInflater.from(businessDevelopmentActivity.getApplicationContext());
            } else if (memorandumActivity != null) {
                inflater = LayoutInflater.from(memorandumActivity.getApplicationContext());
            } else if (createChangeActivity != null) {
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
            } else if (updateChangeActivity != null) {
                inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());
            } else if (createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            } else if (updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            } else if (createGongHaiActivity != null) {
                inflater = LayoutInflater.from(createGongHaiActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(updateProductActivity.getApplicationContext());
            }

            // Inflated with no parent; the PopupWindow below sets the size explicitly to match the
            // parent in both directions.
            contentView = inflater.inflate(R.layout.view_add_product, null);
            cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
            sendText = (TextView) contentView.findViewById(R.id.tv_send);
            cancelText.setOnClickListener(this);
            sendText.setOnClickListener(this);
            cancelLayout = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
            recordIcon = (ImageView) contentView.findViewById(R.id.tv_start_recording);
            waveView = (WaveView) contentView.findViewById(R.id.wave_view);
            recordIcon.setOnClickListener(this);
            timeText = (TextView) contentView.findViewById(R.id.tv_record_time);
            // The popup is created without being shown; toggleWindow decides whether to show it.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            toggleWindow();
        } else {
            toggleWindow();
        }
    }

    /**
     * Dismisses the popup if it is showing. Otherwise it shows the popup only when the record
     * permission is granted; if not, the permission is requested and the popup stays hidden until
     * show() is called again.
     */
    public void toggleWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (ensureRecordPermission()) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Placed at the bottom centre of the window that holds anchorView, with no offset.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (addProductActivity != null) {
                windowParams = addProductActivity.getWindow().getAttributes();
            } else if (businessDevelopmentActivity != null) {
                windowParams = businessDevelopmentActivity.getWindow().getAttributes();
            } else if (memorandumActivity != null) {
                windowParams = memorandumActivity.getWindow().getAttributes();
            } else if (createChangeActivity != null) {
                windowParams = createChangeActivity.getWindow().getAttributes();
            } else if (updateChangeActivity != null) {
                windowParams = updateChangeActivity.getWindow().getAttributes();
            } else if (createZuLinActivity != null) {
                windowParams = createZuLinActivity.getWindow().getAttributes();
            } else if (updateZuLinActivity != null) {
                windowParams = updateZuLinActivity.getWindow().getAttributes();
            } else if (createGongHaiActivity != null) {
                windowParams = createGongHaiActivity.getWindow().getAttributes();
            } else {
                windowParams = updateProductActivity.getWindow().getAttributes();
            }
            // Dims the host to 0.7 while the popup is up. The change takes effect only once the
            // attributes are passed back through setAttributes below.
            windowParams.alpha = 0.7f;
            if (addProductActivity != null) {
                addProductActivity.getWindow().setAttributes(windowParams);
            } else if (businessDevelopmentActivity != null) {
                businessDevelopmentActivity.getWindow().setAttributes(windowParams);
            } else if (memorandumActivity != null) {
                memorandumActivity.getWindow().setAttributes(windowParams);
            } else if (createChangeActivity != null) {
                createChangeActivity.getWindow().setAttributes(windowParams);
            } else if (updateChangeActivity != null) {
                updateChangeActivity.getWindow().setAttributes(windowParams);
            } else if (createZuLinActivity != null) {
                createZuLinActivity.getWindow().setAttributes(windowParams);
            } else if (updateZuLinActivity != null) {
                updateZuLinActivity.getWindow().setAttributes(windowParams);
            } else if (createGongHaiActivity != null) {
                createGongHaiActivity.getWindow().setAttributes(windowParams);
            } else {
                updateProductActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered again on every toggle, replacing the previous listener. It restores full
        // alpha on the same windowParams object whenever the popup is dismissed by any path.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                if (addProductActivity != null) {
                    addProductActivity.getWindow().setAttributes(windowParams);
                } else if (businessDevelopmentActivity != null) {
                    businessDevelopmentActivity.getWindow().setAttributes(windowParams);
                } else if (memorandumActivity != null) {
                    memorandumActivity.getWindow().setAttributes(windowParams);
                } else if (createChangeActivity != null) {
                    createChangeActivity.getWindow().setAttributes(windowParams);
                } else if (updateChangeActivity != null) {
                    updateChangeActivity.getWindow().setAttributes(windowParams);
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.getWindow().setAttributes(windowParams);
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.getWindow().setAttributes(windowParams);
                } else if (createGongHaiActivity != null) {
                    createGongHaiActivity.getWindow().setAttributes(windowParams);
                } else {
                    updateProductActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing when the popup was never built or is already hidden. A dismissal here fires the
     * alpha-restoring listener.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Checks, and if needed requests, the record permission on every click. The switch below runs
     * whatever the result is.
     */
    @Override
    public void onClick(View v) {
        ensureRecordPermission();
        switch (v.getId()) {
            // Send stops any playback and the clock, uploads the current file, resets the controls
            // to the initial "press to record" look, and closes the popup.
            case R.id.tv_send:
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                if (timerSubscription != null) {
                    timerHandler.removeCallbacks(timerSubscription);
                }
                // The state goes back to idle before the upload starts. The upload's answer
                // arrives later through onResult.
                recordState = "0";
                // Builds the same path that playRecording uses: rootDir, then audioDir, then the
                // file name.
                uploadFile(FileUtils.rootDir.getAbsolutePath() + FileUtils.audioDir + recordFileName);
                cancelText.setVisibility(View.VISIBLE);
                sendText.setVisibility(View.GONE);
                recordIcon.setImageResource(R.drawable.kaishiluyin);
                timeText.setText("按下录音");
                dismissPopup();
                break;
            // The icon cycles through states: "0" starts a recording and goes to "1"; "1" stops
            // it, goes to "2" and reports the seconds to the host; "2" plays the clip and goes to
            // "3"; "3" stops playback and goes back to "2".
            case R.id.tv_start_recording:
                if (recordState.equals("0")) {
                    // Zeroing here makes the new recording's clock start from zero.
                    elapsedMillis = 0;
                    cancelLayout.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                    sendText.setVisibility(View.GONE);
                    recordState = "1";
                    beginRecording();
                } else if (recordState.equals("1")) {
                    cancelLayout.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.VISIBLE);
                    sendText.setVisibility(View.VISIBLE);
                    recordState = "2";
                    // The clock is not removed on this path itself; recorderListener.onStopped
                    // removes it.
                    pauseRecording();
                    // Read right after the stop. For example, 7300 ms gives "7". The string goes
                    // into the host's voiceName field, except for updateZuLinActivity, which takes
                    // it in lxcjStr.
                    int recordSeconds = (int) (elapsedMillis / 1000);
                    if (updateProductActivity != null) {
                        updateProductActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (addProductActivity != null) {
                        addProductActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (businessDevelopmentActivity != null) {
                        businessDevelopmentActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (createChangeActivity != null) {
                        createChangeActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (updateChangeActivity != null) {
                        updateChangeActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (memorandumActivity != null) {
                        memorandumActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (createZuLinActivity != null) {
                        createZuLinActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (createGongHaiActivity != null) {
                        createGongHaiActivity.voiceName = String.valueOf(recordSeconds);
                    } else if (updateZuLinActivity != null) {
                        updateZuLinActivity.lxcjStr = String.valueOf(recordSeconds);
                    }
                } else if (recordState.equals("2")) {
                    long seconds = elapsedMillis / 1000;
                    // Zeroed so that the playback clock counts from zero.
                    elapsedMillis = 0;
                    recordIcon.setImageResource(R.drawable.zanting);
                    recordState = "3";
                    // Every branch calls playRecording, so playback does not depend on which host
                    // is set.
                    if (updateProductActivity != null) {
                        playRecording();
                    } else if (addProductActivity != null) {
                        playRecording();
                    } else if (businessDevelopmentActivity != null) {
                        playRecording();
                    } else if (createChangeActivity != null) {
                        playRecording();
                    } else if (updateChangeActivity != null) {
                        playRecording();
                    } else if (memorandumActivity != null) {
                        playRecording();
                    } else if (createZuLinActivity != null) {
                        playRecording();
                    } else if (updateZuLinActivity != null) {
                        playRecording();
                    } else if (createGongHaiActivity != null) {
                        playRecording();
                    } else {
                        playRecording();
                    }
                } else if (recordState.equals("3")) {
                    // Stopping playback zeroes and stops the clock and shows the play icon again,
                    // so the next click replays the clip from state "2".
                    elapsedMillis = 0;
                    if (timerSubscription != null) {
                        timerHandler.removeCallbacks(timerSubscription);
                    }
                    recordIcon.setImageResource(R.drawable.bofang);
                    recordState = "2";
                    stopPlayback();
                }
                break;
            // Cancel drops the file name, resets the state and controls to the initial look,
            // zeroes the clock and closes the popup.
            case R.id.tv_cancel:
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                recordState = "0";
                cancelText.setVisibility(View.VISIBLE);
                sendText.setVisibility(View.GONE);
                recordFileName = "";
                recordIcon.setImageResource(R.drawable.kaishiluyin);
                timeText.setText("按下录音");
                elapsedMillis = 0;
                dismissPopup();
                if (timerSubscription != null) {
                    timerHandler.removeCallbacks(timerSubscription);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates straight to startRecording.
     */
    private void beginRecording() {
        startRecording();
    }

    /**
     * Stops the recorder rather than pausing it. The next recording from state "0" writes a new
     * file.
     */
    public void pauseRecording() {
        recorder.stopRecord();
    }

    public void startRecording() {
        // The name is "recode", then the current time in milliseconds, then ".mp3", so each
        // recording gets a new file.
        recordFileName = "recode" + System.currentTimeMillis() + ".mp3";
        recorder.setOutputFile(FileUtils.getAudioFile(recordFileName));
        // 2147483647 is Integer.MAX_VALUE, passed as the maximum duration. The setters chain, so
        // the config, limit and 200 ms update interval all apply to the same recorder.
        recorder.setConfig(recordConfig).setMaxDuration(2147483647L).setUpdateInterval(200L);
        // The listener is set before startRecord, so the onStart callback reaches this popup.
        recorder.setRecordListener(recorderListener);
        recorder.startRecord();
    }

    /**
     * Does nothing when no file name is set. Otherwise it plays the file, starts the clock, and
     * sets a completion callback that returns the state to "2".
     */
    public void playRecording() {
        if (recordFileName != null && !recordFileName.equals("")) {
            if (audioPlayer == null) {
                audioPlayer = AudioPlayerManager.getInstance();
            }
            audioPlayer.play(FileUtils.rootDir.getAbsolutePath() + FileUtils.audioDir + recordFileName);
            startRecordTimer();
            audioPlayer.setCompletionCallback(new AudioPlayerManager.CompletionCallback() {
                @Override
                public void onCompleted() {
                    if (timerSubscription != null) {
                        timerHandler.removeCallbacks(timerSubscription);
                    }
                    recordState = "2";
                    recordIcon.setImageResource(R.drawable.bofang);
                    audioPlayer.stop();
                }
            });
        }
    }

    /**
     * Stops the shared player; it is called from state "3".
     */
    public void stopPlayback() {
        audioPlayer.stop();
    }

    /**
     * Only four hosts get a loading dialog here; uploads for the other hosts run without one.
     */
    public void uploadFile(String path) {
        if (updateProductActivity != null) {
            updateProductActivity.loadingDialog.showLoading();
        } else if (addProductActivity != null) {
            addProductActivity.loadingDialog.showLoading();
        } else if (businessDevelopmentActivity != null) {
            businessDevelopmentActivity.loadingDialog.showLoading();
        } else if (createGongHaiActivity != null) {
            createGongHaiActivity.loadingDialog.showLoading();
        }
        // The uploader is created once and reused. "file" is the key that onResult checks to
        // recognise the answer to this upload.
        if (uploader == null) {
            // The uploader is created once and reused. "file" is the key that onResult checks to
            // recognise the answer to this upload.
            uploader = new UploadRequest(this, "file");
        }
        // The path is set before each execute, so the reused uploader sends the path of the
        // current call, including a retry.
        uploader.setPath(path);
        uploader.execute();
    }

    /**
     * Ignores answers with any key other than "file". "error" opens the resend dialog; any other
     * data is parsed as UpLoadBean, and code "1" counts as success.
     */
    @Override
    public void onResult(String data, String key) {
        if (key.equals("file")) {
            if (data.equals("error")) {
                showResendDialog();
            } else {
                UpLoadBean bean = JsonUtils.fromJson(data, UpLoadBean.class);
                if (bean != null && bean.getCode().equals("1")) {
                    // Clearing the name means a play click without a new recording does nothing.
                    recordFileName = "";
                    // Hosts that keep the uploaded url in a field of their own; the others take it
                    // through their add call below.
                    if (businessDevelopmentActivity != null) {
                        businessDevelopmentActivity.voiceUrl = bean.getData().getImg_url();
                    } else if (memorandumActivity != null) {
                        memorandumActivity.voicePath = bean.getData().getImg_url();
                    } else if (createGongHaiActivity != null) {
                        createGongHaiActivity.voicePath = bean.getData().getImg_url();
                    }
                    // Each host gets the url through its own add method, except
                    // updateZuLinActivity, which takes it through setChangJing.
                    String path = bean.getData().getImg_url();
                    if (addProductActivity != null) {
                        addProductActivity.addVoiceItem(path);
                    } else if (businessDevelopmentActivity != null) {
                        businessDevelopmentActivity.addVoiceItem(path);
                    } else if (createChangeActivity != null) {
                        createChangeActivity.addVoice(path);
                    } else if (memorandumActivity != null) {
                        memorandumActivity.addVoice(path);
                    } else if (updateChangeActivity != null) {
                        updateChangeActivity.addVoice(path);
                    } else if (createZuLinActivity != null) {
                        createZuLinActivity.addVoice(path);
                    } else if (updateZuLinActivity != null) {
                        updateZuLinActivity.setChangJing(path);
                    } else if (createGongHaiActivity != null) {
                        createGongHaiActivity.addVoice(path);
                    } else {
                        updateProductActivity.addVoiceItem(path);
                    }

                }
                // elapsedMillis is reset after any non-error response, whether or not the code was
                // "1", unless a new recording or playback is already counting.
                if (recordState.equals("0")) {
                    elapsedMillis = 0;
                }
            }
        }
        // Runs for every answer, errors included, so the loading dialog that uploadFile opened is
        // always closed.
        if (updateProductActivity != null) {
            updateProductActivity.loadingDialog.hideLoading();
        } else if (addProductActivity != null) {
            addProductActivity.loadingDialog.hideLoading();
        } else if (businessDevelopmentActivity != null) {
            businessDevelopmentActivity.loadingDialog.hideLoading();
        } else if (createGongHaiActivity != null) {
            createGongHaiActivity.loadingDialog.hideLoading();
        }
    }

    /**
     * Returns true below Android 6.0 or when RECORD_AUDIO is already granted. Otherwise it asks
     * the host to request the permission with request code 100 and returns false. The host checked
     * follows the same null-check order as elsewhere, with updateProductActivity as the fallback.
     */
    private boolean ensureRecordPermission() {
        if (needsPermissionRequest()) {
            if (addProductActivity != null) {
                recordPermission = addProductActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    addProductActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else if (businessDevelopmentActivity != null) {
                recordPermission = businessDevelopmentActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    businessDevelopmentActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else if (memorandumActivity != null) {
                recordPermission = memorandumActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    memorandumActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else if (createChangeActivity != null) {
                recordPermission = createChangeActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    createChangeActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else if (updateChangeActivity != null) {
                recordPermission = updateChangeActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    updateChangeActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;

                }
            } else if (createZuLinActivity != null) {
                recordPermission = createZuLinActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    createZuLinActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else if (updateZuLinActivity != null) {
                recordPermission = updateZuLinActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    updateZuLinActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else if (createGongHaiActivity != null) {
                recordPermission = createGongHaiActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    createGongHaiActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            } else {
                recordPermission = updateProductActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                    updateProductActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Runtime permission requests exist only from API 23 (Android 6.0, M) onward; older versions
     * grant permissions at install time.
     */
    private boolean needsPermissionRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Stops the player, clears the first set host among five of the host fields, removes and drops
     * the clock, and stops the recorder if one was fetched.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (updateProductActivity != null) {
            updateProductActivity = null;
        } else if (addProductActivity != null) {
            this.addProductActivity = null;
        } else if (businessDevelopmentActivity != null) {
            this.businessDevelopmentActivity = null;
        } else if (createGongHaiActivity != null) {
            this.createGongHaiActivity = null;
        } else if (memorandumActivity != null) {
            this.memorandumActivity = null;
        }
        if (timerSubscription != null) {
            if (timerSubscription != null) {
                timerHandler.removeCallbacks(timerSubscription);
            }
            // Nulling the field makes later null checks see that no clock is posted.
            timerSubscription = null;
        }
        if (recorder != null) {
            recorder.stopRecord();
        }
    }

    /**
     * The first post runs at once, so elapsedMillis goes from 0 to 1000 immediately and the clock
     * shows one second straight away; it then adds 1000 every second. After three further runs,
     * formatDuration(4000) is shown.
     */
    private void startTimer() {
        timerSubscription = new Runnable() {
                    @Override
                    public void run() {
                        elapsedMillis += 1_000;
                        String formattedTime = DateUtils.formatDuration(elapsedMillis);
                        timeText.setText(formattedTime);
                        timerHandler.postDelayed(this, 1_000L);
                    }
                };
        timerHandler.post(timerSubscription);
    }

    /**
     * Used by playRecording for the playback clock. It counts exactly like startTimer: the first
     * tick runs immediately and later ticks are one second apart.
     */
    private void startRecordTimer() {
        timerSubscription = new Runnable() {
                    @Override
                    public void run() {
                        elapsedMillis += 1_000;
                        long currentSeconds = elapsedMillis / 1_000;
                        String formattedTime = DateUtils.formatDuration(elapsedMillis);
                        timeText.setText(formattedTime);
                        timerHandler.postDelayed(this, 1_000L);
                    }
                };
        timerHandler.post(timerSubscription);
    }

    /**
     * Does nothing if confirmDialog is null. The dialog can be cancelled by back or by an outside
     * touch; confirming re-uploads the path built from the current recordFileName.
     */
    private void showResendDialog() {
        if (confirmDialog != null) {
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            // The title reads "Notice", and the content asks whether to resend after a failed
            // voice upload.
            confirmDialog.setTitleText("提示");
            confirmDialog.setContentText("语音发送失败，是否重新发送");
            confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
                @Override
                public void onConfirm() {
                    uploadFile(FileUtils.rootDir.getAbsolutePath() + FileUtils.audioDir + recordFileName);
                }
            });
            // The dialog is sized and centred before it is shown.
            confirmDialog.showFixedSize(Gravity.CENTER);
            confirmDialog.show();
        }
    }
}
