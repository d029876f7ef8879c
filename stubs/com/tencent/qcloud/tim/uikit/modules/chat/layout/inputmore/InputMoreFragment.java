// Stand-in for the TUIKit library's InputMoreFragment (com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore),
// as the app edited it: the chat's "more" panel (built by InputLayout) leaves here the callback that sends the
// pictures the host activity gets back from the picker (request 1012).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class InputMoreFragment {
    public static IUIKitCallBack mCallback;
}
