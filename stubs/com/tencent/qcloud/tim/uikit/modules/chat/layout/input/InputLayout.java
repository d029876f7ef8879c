// Stand-in for the TUIKit library's InputLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.input), with the
// fields the app's edit made public: the chat's input row, built in code (voice or text, faces, more, send), the face
// panel, and the "more" panel (pictures, location, card). Sending goes to mMessageHandler.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreFragment;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ChatActionEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class InputLayout extends LinearLayout {
    /** The host activity's picker request; its onActivityResult hands the pictures to InputMoreFragment.mCallback. */
    private static final int REQUEST_PICTURES = 1012;
    private static final String PICKER = "imagepicture.activity.ImagePickerActivity";
    /** The MessToActionBean types the app's chat screen handles: the location picker ("") and the card picker. */
    private static final String ACTION_LOCATION = "";
    private static final String ACTION_CARD = "mingpian";
    private static final long MIN_VOICE_MILLIS = 1000;

    public View mAudioInputSwitchButton;
    public View mEmojiInputButton;
    public View mMoreInputButton;
    public View mInputMoreView;
    public MessageHandler mMessageHandler;

    private final EditText mTextInput;
    private final TextView mVoiceButton;
    private final View mFaceView;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    /**
     * The row is built in code from TextView labels instead of being inflated from TUIKit's
     * layout, so the public button fields hold these TextViews.
     */
    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mAudioInputSwitchButton = button(row, "语音");
        mTextInput = new EditText(context);
        row.addView(mTextInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mVoiceButton = button(row, "按住 说话");
        mVoiceButton.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mVoiceButton.setVisibility(GONE);
        mVoiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onVoiceTouch(event);
            }
        });
        mAudioInputSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voice = mVoiceButton.getVisibility() != VISIBLE;
                hideSoftInput();
                mVoiceButton.setVisibility(voice ? VISIBLE : GONE);
                mTextInput.setVisibility(voice ? GONE : VISIBLE);
                ((TextView) mAudioInputSwitchButton).setText(voice ? "键盘" : "语音");
            }
        });
        mEmojiInputButton = button(row, "表情");
        mMoreInputButton = button(row, "更多");
        View send = button(row, "发送");

        // The face panel is a plain view built in place, not a FaceFragment added through the
        // host's fragment manager as in TUIKit's input row.
        mFaceView = FaceFragment.createFacePanel(context, new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                deleteBeforeCursor();
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                mTextInput.getText().insert(Math.max(0, mTextInput.getSelectionStart()), emoji.getFilter());
                FaceManager.handlerEmojiText(mTextInput, mTextInput.getText().toString());
            }

            // Empty here, so a custom face is never sent, unlike TUIKit's input row, which sends
            // it as a custom face message; this face panel offers no custom faces to tap.
            @Override
            public void onCustomFaceClick(int groupIndex, Emoji emoji) {
            }
        });
        mFaceView.setVisibility(GONE);
        addView(mFaceView);

        // The more panel is three buttons built in code, not TUIKit's InputMoreFragment; only that
        // class's static picker callback, mCallback, is used, set in pickPictures.
        LinearLayout more = new LinearLayout(context);
        mInputMoreView = more;
        mInputMoreView.setVisibility(GONE);
        addView(more, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button(more, "图片").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictures();
            }
        });
        button(more, "位置").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActionEvent.post(ACTION_LOCATION, null);
            }
        });
        button(more, "名片").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActionEvent.post(ACTION_CARD, null);
            }
        });

        mEmojiInputButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mFaceView, mInputMoreView);
            }
        });
        mMoreInputButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mInputMoreView, mFaceView);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString();
                if (text.trim().isEmpty() || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
        mFaceView.setVisibility(GONE);
        mInputMoreView.setVisibility(GONE);
    }

    private void togglePanel(View panel, View other) {
        boolean show = panel.getVisibility() != VISIBLE;
        if (show) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        }
        other.setVisibility(GONE);
        panel.setVisibility(show ? VISIBLE : GONE);
    }

    /** Press to record, release to send; moving off the key or a press under a second sends nothing. */
    private boolean onVoiceTouch(MotionEvent event) {
        AudioPlayer audio = AudioPlayer.getInstance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (audio.startRecord(getContext())) {
                    mVoiceButton.setText("松开 发送");
                } else {
                    ToastUtil.toastShortMessage("录音失败");
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVoiceButton.setText("按住 说话");
                boolean inside = event.getX() >= 0 && event.getX() <= mVoiceButton.getWidth()
                        && event.getY() >= 0 && event.getY() <= mVoiceButton.getHeight();
                long millis = audio.stopRecord();
                if (millis < 0 || !inside) {
                    audio.cancelRecord();
                } else if (millis < MIN_VOICE_MILLIS) {
                    audio.cancelRecord();
                    ToastUtil.toastShortMessage("说话时间太短");
                } else if (mMessageHandler != null) {
                    mMessageHandler.sendMessage(MessageInfoUtil.buildAudioMessage(audio.getRecordPath(), Math.round(millis / 1000.0)));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mVoiceButton.setText("按住 说话");
                audio.cancelRecord();
                return true;
            default:
                return true;
        }
    }

    /** Removes the face token or the one character before the cursor. */
    private void deleteBeforeCursor() {
        Editable editable = mTextInput.getText();
        int end = mTextInput.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        if (editable.charAt(start) == ']') {
            int open = editable.toString().lastIndexOf('[', start);
            if (open >= 0 && FaceManager.isFaceChar(editable.subSequence(open, end).toString())) {
                start = open;
            }
        }
        editable.delete(start, end);
    }

    /** Opens the app's picture picker for the host activity; the pictures it returns are sent as picture messages. */
    private void pickPictures() {
        Activity activity = activityOf(getContext());
        if (activity == null) {
            return;
        }
        InputMoreFragment.mCallback = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mMessageHandler != null && data != null) {
                    mMessageHandler.sendMessage(MessageInfoUtil.buildImageMessage(data.toString()));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        };
        try {
            activity.startActivityForResult(new Intent().setClassName(activity, PICKER), REQUEST_PICTURES);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShortMessage("无法打开相册");
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static TextView button(LinearLayout parent, String label) {
        TextView button = new TextView(parent.getContext());
        button.setText(label);
        button.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        parent.addView(button);
        return button;
    }
}
