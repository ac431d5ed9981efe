package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's constants (see TTAdSdk): the scene a reward video is shown in.
 */
public interface TTAdConstant {

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
