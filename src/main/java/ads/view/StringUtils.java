/*
 * Small shared helpers for main-thread posting and text checks.
 */
package ads.view;

import android.os.Handler;
import android.os.Looper;

class StringUtils {

    /** Posts the action to the main thread, even when called on it. */
    static void runOnMainThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    static boolean hasText(String value) {
        // Null, empty and whitespace-only text all count as no text; for example, "  " gives
        // false.
        return value != null && !value.trim().isEmpty();
    }
}
