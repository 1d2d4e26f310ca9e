// Stand-in for the lib_zxing wrapper's setup: the stand-in scanner needs no screen metrics, so init does nothing.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
