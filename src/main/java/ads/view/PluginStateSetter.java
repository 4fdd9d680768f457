/*
 * Applies the given plugin state, on, on demand or off, to the web view's settings when run.
 */
package ads.view;

import android.webkit.WebSettings;

class PluginStateSetter extends Setter<WebSettings.PluginState> {

    PluginStateSetter(SafeWebView view, WebSettings settings, WebSettings.PluginState value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setPluginState(value);
    }
}
