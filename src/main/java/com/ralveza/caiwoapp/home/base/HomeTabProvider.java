/*
 * Supplies the message screen's two tabs: the message list at index 0 (left) and group chat at
 * index 1 (right). Both are created once, the same instances are returned on every call, and there
 * is no middle tab.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.home.message.GroupChatFragment;
import com.ralveza.caiwoapp.home.message.MessageFragment;

public class HomeTabProvider implements TwoTabProvider {

    private MessageFragment leftFragment;
    private GroupChatFragment rightFragment;

    public HomeTabProvider() {
        leftFragment = MessageFragment.newInstance();
        rightFragment = GroupChatFragment.newInstance();
    }

    @Override
    public Fragment getLeftFragment() {
        return leftFragment;
    }

    @Override
    public Fragment getRightFragment() {
        return rightFragment;
    }

    @Override
    public Fragment getMidFragment() {
        return null;
    }

    @Override
    public int indexOf(TabSide side) {
        // Any side other than left, including Tab and mid, maps to 1.
        if (side == TabSide.left) {
            return 0;
        }
        return 1;
    }

    @Override
    public TabSide sideAt(int index) {
        if (index == 0) {
            return TabSide.left;
        }
        return TabSide.right;
    }

}
