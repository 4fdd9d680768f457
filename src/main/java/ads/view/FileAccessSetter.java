/*
 * Allows or blocks file-scheme access in the web view, by its value, when run.
 */
package ads.view;

import android.webkit.WebSettings;

class FileAccessSetter extends Setter<Boolean> {

    FileAccessSetter(SafeWebView view, WebSettings settings, Boolean value) {
        super(view, settings, value);
    }

    @Override
    public void run() {
        settings.setAllowFileAccess(value);
    }
}
