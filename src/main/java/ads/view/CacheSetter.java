/*
 * When run, true keeps normal caching and false makes the web view bypass its cache.
 */
package ads.view;

import android.webkit.WebSettings;

class CacheSetter extends Setter<Boolean> {

    CacheSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setCacheMode(value ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }
}
