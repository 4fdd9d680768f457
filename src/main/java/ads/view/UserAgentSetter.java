/*
 * Run as a task: true sets the platform default user agent for the view's context, and false
 * passes null instead.
 */
package ads.view;

import android.webkit.WebSettings;

class UserAgentSetter extends Setter<Boolean> {

    UserAgentSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setUserAgentString(value ? WebSettings.getDefaultUserAgent(view.getContext()) : null);
    }
}
