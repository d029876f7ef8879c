/*
 * Holds one key, value and time triple as Strings, filled by the three-argument constructor or by
 * the setters; the value field is read and written through getValut and setValut.
 */
package com.ralveza.caiwoapp.app.bean;

public class ChanPinLiLvBean {
    private String key;
    private String value;
    private String time;
    public ChanPinLiLvBean(){}
    public ChanPinLiLvBean(String key,String value,String time){
        this.key = key;
        this.value = value;
        this.time = time;
    }
    public String getKey() {
        return this.key;
    }

    public String getValut() {
        return this.value;
    }

    public String getTime() {
        return this.time;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValut(String valut) {
        this.value = valut;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
