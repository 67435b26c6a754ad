/*
 * Lazily creates one shared instance under a class lock, and reports hardware acceleration as
 * supported from API level 11 upward.
 */
package com.rentezo.chartutil;

import android.os.Build;

public class SysinfoHelper {
    private static SysinfoHelper instance = null;

    public static synchronized SysinfoHelper getInstance() {
        if (instance == null) {
            instance = new SysinfoHelper();
        }
        return instance;
    }

    public boolean supportHardwareAccelerated() {
        if (Build.VERSION.SDK_INT >= 11)
            return true;
        return false;
    }
}
