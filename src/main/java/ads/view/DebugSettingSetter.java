/*
 * Turns web contents debugging on or off by its value, for every WebView in the process.
 */
package ads.view;

import android.webkit.WebSettings;
import android.webkit.WebView;

class DebugSettingSetter extends Setter<Boolean> {

    DebugSettingSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        WebView.setWebContentsDebuggingEnabled(value);
    }
}
