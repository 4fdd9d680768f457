package ads.view;

import android.webkit.WebView;

class DebuggingHook implements Runnable {

    private final SafeWebView view;

    DebuggingHook(SafeWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
