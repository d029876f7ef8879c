/*
 * Receives a raw reply and a tag string, which AddressPickerPopup uses to route replies.
 */
package com.ralveza.caiwoapp.callback;

public interface ResponseListener {
    void onResult(String response, String requestTag);
}
