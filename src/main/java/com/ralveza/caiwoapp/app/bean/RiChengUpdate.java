package com.ralveza.caiwoapp.app.bean;

/**
 * Event posted when a schedule was created, edited or deleted ("has"), so the schedule lists reload.
 */
public class RiChengUpdate {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
