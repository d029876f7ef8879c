/*
 * Applies a default-constructed CustomFaceConfig to TUIKit's shared configs and hands back
 * whatever setCustomFaceConfig returns, so each customizeConfigs call installs a new face config.
 */
package com.ralveza.caiwoapp.im.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 本类定制了TUIKitConfigs
 */
public class TUIKitConfigHelper {

    public TUIKitConfigHelper(){
    }

    public TUIKitConfigs customizeConfigs(){
        TUIKitConfigs configs = TUIKit.getConfigs().setCustomFaceConfig(createCustomFaceConfig());
        return configs;
    }

    private CustomFaceConfig createCustomFaceConfig() {
        return new CustomFaceConfig();
    }
}
