/*
 * Pairs two strings, isRequest and string, each stored and returned as given. isRequest is text,
 * not a boolean, so readers compare its value as a string.
 */
package com.ralveza.caiwoapp.app.bean;

public class FuJinDeLocationEvent {
    private String isRequest;
    private String string;

    public String getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(String isRequest) {
        this.isRequest = isRequest;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
