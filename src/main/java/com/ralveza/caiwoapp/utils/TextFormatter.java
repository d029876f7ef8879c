package com.ralveza.caiwoapp.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

/** A post's text with its web addresses made into links. */
public class TextFormatter {
    public static CharSequence format(String text) {
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
