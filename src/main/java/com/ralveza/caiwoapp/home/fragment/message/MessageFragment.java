package com.ralveza.caiwoapp.home.fragment.message;

/**
 * The Messages tab's first page under the name the tab's host uses for it (home.message.MessageFragment).
 */
public class MessageFragment extends com.ralveza.caiwoapp.home.message.MessageFragment {
}
