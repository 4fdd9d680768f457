/*
 * Turns the page's geolocation API on or off by its value when run.
 */
package ads.view;

import android.webkit.WebSettings;

class GeolocationSetter extends Setter<Boolean> {

    GeolocationSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setGeolocationEnabled(value);
    }
}
