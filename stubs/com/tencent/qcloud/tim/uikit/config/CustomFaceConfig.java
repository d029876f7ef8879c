// Stand-in for the TUIKit library's CustomFaceConfig (com.tencent.qcloud.tim.uikit.config): custom sticker groups;
// the app adds none.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
