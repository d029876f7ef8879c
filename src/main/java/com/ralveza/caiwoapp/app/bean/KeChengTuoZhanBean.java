package com.ralveza.caiwoapp.app.bean;

/**
 * One course extension of a school post: its text and time (the post's extension field is a JSON list of them).
 */
public class KeChengTuoZhanBean {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
