// Stand-in for the TUIKit library's TUIKitConfigs (com.tencent.qcloud.tim.uikit.config): the kit's settings.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private CustomFaceConfig customFaceConfig;

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }
}
