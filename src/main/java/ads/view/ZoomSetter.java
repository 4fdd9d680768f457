/*
 * Run as a task, it passes the Boolean to setSupportZoom; null fails when unboxed.
 */
package ads.view;

import android.webkit.WebSettings;

class ZoomSetter extends Setter<Boolean> {

    ZoomSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setSupportZoom(value);
    }
}
