/*
 * Makes the web view load page images automatically, or not, by its value when run.
 */
package ads.view;

import android.webkit.WebSettings;

class ImageLoadSetter extends Setter<Boolean> {

    ImageLoadSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setLoadsImagesAutomatically(value);
    }
}
