/*
 * When run, applies its integer value as the page's text zoom in percent; for example, 100 is
 * normal size.
 */
package ads.view;

import android.webkit.WebSettings;

class BaseUrlSetter extends Setter<Integer> {

    BaseUrlSetter(SafeWebView view, WebSettings settings, Integer value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setTextZoom(value);
    }
}
