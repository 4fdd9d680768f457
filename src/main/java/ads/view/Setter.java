/*
 * Subclasses apply value to settings in run; view is kept for those that need the web view itself.
 */
package ads.view;

import android.webkit.WebSettings;

/** Applies one of an ad's web settings. */
abstract class Setter<T> implements Runnable {

    final SafeWebView view;
    final WebSettings settings;
    final T value;

    Setter(SafeWebView view, WebSettings settings, T value) {
        this.view = view;
        this.settings = settings;
        this.value = value;
    }
}
