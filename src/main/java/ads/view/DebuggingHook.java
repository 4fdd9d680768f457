/*
 * Turns on web contents debugging for every WebView in the process when run.
 */
package ads.view;

import android.webkit.WebView;

class DebuggingHook implements Runnable {

    DebuggingHook(SafeWebView view) {
    }

    @Override
    public void run() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
