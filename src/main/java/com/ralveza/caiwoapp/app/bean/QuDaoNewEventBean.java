package com.ralveza.caiwoapp.app.bean;

/**
 * Event posted when the channel lists change; the channel fragments subscribe to it.
 */
public class QuDaoNewEventBean {
}
