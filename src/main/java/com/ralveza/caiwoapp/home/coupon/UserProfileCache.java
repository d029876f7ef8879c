package com.ralveza.caiwoapp.home.coupon;

import android.content.Context;

import com.ralveza.caiwoapp.app.MyApplication;

/**
 * Keeps the user's name and avatar from the last member centre reply, across starts.
 */
public class UserProfileCache {
    private static final String FILE = "user_profile";

    public static void saveUserName(String userName) {
        save("user_name", userName);
    }

    public static void saveHeaderImg(String headerImg) {
        save("headerimg", headerImg);
    }

    private static void save(String key, String value) {
        MyApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
