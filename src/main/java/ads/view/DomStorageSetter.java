/*
 * Turns the page's DOM storage, meaning localStorage and sessionStorage, on or off by its value.
 */
package ads.view;

import android.webkit.WebSettings;

class DomStorageSetter extends Setter<Boolean> {

    DomStorageSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setDomStorageEnabled(value);
    }
}
