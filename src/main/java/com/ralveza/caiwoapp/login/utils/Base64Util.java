package com.ralveza.caiwoapp.login.utils;

import android.util.Base64;

/**
 * Base64 for the RSA keys the app holds as text (line breaks allowed).
 */
public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
