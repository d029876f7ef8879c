package com.ralveza.caiwoapp.utils;

import com.google.gson.Gson;

public class JsonUtils {
    static String fallbackJson = "{\"code\":\"-100\",\"msg\":\"网络不稳定,请重新尝试!\"}";
    // Empty or non-object responses are replaced by a generic network error object
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (json == null ||  json.trim().equals("") || !json.trim().substring(0,1).equals("{")) {
            json = fallbackJson;
        }
        return new Gson().fromJson(json, classOfT);
    }
}
