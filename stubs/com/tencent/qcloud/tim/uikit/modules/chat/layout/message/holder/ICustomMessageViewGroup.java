// Stand-in for the TUIKit library's ICustomMessageViewGroup (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder):
// a message row that takes a custom view, for the whole row or for its content area.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
