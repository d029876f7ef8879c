/*
 * Callback through which a gift slot asks its container to play the out-animation for the slot
 * identified by tag.
 */
package com.ralveza.caiwoapp.zhibo.liwu;

public interface GiftSlotListener {

    public void startSlotOutAnimation(int tag);
}
