// Stand-in for the TT (Pangle) ad SDK constants the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 2;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
