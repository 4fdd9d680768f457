/*
 * When true, page media waits for a user gesture before playing; false lets it start by itself.
 */
package ads.view;

import android.webkit.WebSettings;

class MediaPlaybackSetter extends Setter<Boolean> {

    MediaPlaybackSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setMediaPlaybackRequiresUserGesture(value);
    }
}
