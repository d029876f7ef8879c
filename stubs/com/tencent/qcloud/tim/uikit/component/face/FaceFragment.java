// Stand-in for the TUIKit library's FaceFragment (com.tencent.qcloud.tim.uikit.component.face): a panel of faces
// and a delete key, built in code; taps go to the listener.
package com.tencent.qcloud.tim.uikit.component.face;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FaceFragment extends Fragment {
    private static final int COLUMNS = 8;

    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        void onCustomFaceClick(int groupIndex, Emoji emoji);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createFacePanel(inflater.getContext(), new OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                if (listener != null) {
                    listener.onEmojiDelete();
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                if (listener != null) {
                    listener.onEmojiClick(emoji);
                }
            }

            // Empty here, so a custom face tap never reaches the listener, and this panel shows no
            // custom face groups to tap anyway, unlike TUIKit's FaceFragment, which shows the
            // custom face groups set in its config and passes their taps on.
            @Override
            public void onCustomFaceClick(int groupIndex, Emoji emoji) {
            }
        });
    }

    /** Rows of faces, then a delete key ("删除"). */
    public static View createFacePanel(Context context, final OnEmojiClickListener clicks) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        List<Emoji> emojis = FaceManager.getEmojiList();
        LinearLayout row = null;
        for (int i = 0; i < emojis.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                panel.addView(row);
            }
            final Emoji emoji = emojis.get(i);
            TextView face = key(context, emoji.getGlyph());
            face.setContentDescription(emoji.getFilter());
            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks.onEmojiClick(emoji);
                }
            });
            row.addView(face, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView delete = key(context, "删除");
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.onEmojiDelete();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        panel.addView(delete, params);
        return panel;
    }

    private static TextView key(Context context, String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        key.setPadding(pad, pad, pad, pad);
        return key;
    }
}
