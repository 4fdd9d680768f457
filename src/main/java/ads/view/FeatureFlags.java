/*
 * Each check compares the running API level with a fixed minimum: KITKAT for scripts and extra
 * settings, O for safe browsing, ICE_CREAM_SANDWICH for fonts, and JELLY_BEAN_MR1 for media. For
 * example, on API 24 safeBrowsing is false and the others are true.
 */
package ads.view;

import android.os.Build;

/** Whether the running platform has the WebView calls that each group of settings uses. */
class FeatureFlags {

    static boolean scriptInjection() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    static boolean safeBrowsing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    static boolean extraSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    static boolean fontSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    static boolean mediaSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
