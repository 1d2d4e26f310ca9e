// Stand-in for MobSDK (ShareSDK), a service that is not rebuilt: init is accepted and nothing is sent.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
