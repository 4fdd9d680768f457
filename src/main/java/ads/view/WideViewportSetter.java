/*
 * Run as a task, it passes the Boolean to setUseWideViewPort; a null value fails when unboxed.
 */
package ads.view;

import android.webkit.WebSettings;

class WideViewportSetter extends Setter<Boolean> {

    WideViewportSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setUseWideViewPort(value);
    }
}
