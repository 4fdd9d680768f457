/*
 * True lets a secure page load insecure content of any kind; false blocks all such content, with
 * no middle mode.
 */
package ads.view;

import android.webkit.WebSettings;

class MixedContentSetter extends Setter<Boolean> {

    MixedContentSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setMixedContentMode(value ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
