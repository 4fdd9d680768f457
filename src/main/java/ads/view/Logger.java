/*
 * Thin wrapper over android.util.Log, with one method per level and argument form. There is no
 * warn form with a throwable, and this class filters no level.
 */
package ads.view;

import android.util.Log;

class Logger {

    void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
