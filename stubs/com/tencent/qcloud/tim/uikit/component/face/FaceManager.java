// Stand-in for the TUIKit library's FaceManager (com.tencent.qcloud.tim.uikit.component.face): the known face
// tokens, and text views that show each "[name]" token as its emoji while the text keeps the token.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceManager {
    /**
     * A fixed table of faces drawn as Unicode text through GlyphSpan, unlike TUIKit's FaceManager,
     * which loads its face pictures as bitmaps from its assets and draws them as images.
     */
    private static final String[][] FACES = {
            {"[微笑]", "\uD83D\uDE0A"}, {"[大笑]", "\uD83D\uDE04"}, {"[流泪]", "\uD83D\uDE22"}, {"[生气]", "\uD83D\uDE20"},
            {"[惊讶]", "\uD83D\uDE2E"}, {"[害羞]", "\uD83D\uDE33"}, {"[调皮]", "\uD83D\uDE1C"}, {"[思考]", "\uD83E\uDD14"},
            {"[爱心]", "\u2764"}, {"[点赞]", "\uD83D\uDC4D"}, {"[鼓掌]", "\uD83D\uDC4F"}, {"[握手]", "\uD83E\uDD1D"},
            {"[玫瑰]", "\uD83C\uDF39"}, {"[OK]", "\uD83D\uDC4C"}, {"[再见]", "\uD83D\uDC4B"}, {"[庆祝]", "\uD83C\uDF89"},
    };
    private static List<Emoji> emojiList;

    static synchronized List<Emoji> getEmojiList() {
        if (emojiList == null) {
            List<Emoji> list = new ArrayList<>();
            for (String[] face : FACES) {
                list.add(new Emoji(face[0], face[1]));
            }
            emojiList = Collections.unmodifiableList(list);
        }
        return emojiList;
    }

    /** True when the text is one known face token, such as "[微笑]". */
    public static boolean isFaceChar(String text) {
        return find(text) != null;
    }

    /** Sets the text, drawing each known token as its emoji; an edit field keeps its cursor. */
    public static void handlerEmojiText(TextView textView, String text) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            Emoji emoji = find(text.substring(start, end + 1));
            if (emoji != null) {
                spannable.setSpan(new GlyphSpan(emoji.getGlyph()), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf('[', end + 1);
            } else {
                start = text.indexOf('[', start + 1);
            }
        }
        if (textView instanceof EditText) {
            int selection = ((EditText) textView).getSelectionEnd();
            textView.setText(spannable);
            ((EditText) textView).setSelection(Math.max(0, Math.min(selection, text.length())));
        } else {
            textView.setText(spannable);
        }
    }

    private static Emoji find(String token) {
        for (Emoji emoji : getEmojiList()) {
            if (emoji.getFilter().equals(token)) {
                return emoji;
            }
        }
        return null;
    }

    /** Draws one emoji in place of the token it covers. */
    private static class GlyphSpan extends ReplacementSpan {
        private final String glyph;

        GlyphSpan(String glyph) {
            this.glyph = glyph;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) Math.ceil(paint.measureText(glyph));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(glyph, x, y, paint);
        }
    }
}
