package com.ralveza.caiwoapp.utils;

/** Told when a group of an expandable list is opened. */
public interface GroupExpandListener {
    void onGroupExpanded(int groupPosition);
}
