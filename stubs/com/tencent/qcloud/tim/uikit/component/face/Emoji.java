// Stand-in for the TUIKit library's Emoji (com.tencent.qcloud.tim.uikit.component.face): one face, written in
// text as its "[name]" token and shown as a Unicode emoji.
package com.tencent.qcloud.tim.uikit.component.face;

public class Emoji {
    private final String filter;
    private final String glyph;

    Emoji(String filter, String glyph) {
        this.filter = filter;
        this.glyph = glyph;
    }

    /** The "[name]" token that stands for this face in message text. */
    public String getFilter() {
        return filter;
    }

    String getGlyph() {
        return glyph;
    }
}
