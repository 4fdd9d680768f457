/*
 * Routes the ad web view's page events to the controller. A finished page reports the view as
 * shown, a load error asks for a retry, and every link goes to the overlay display.
 */
package ads.view;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebClient extends WebViewClient {

    private final AdController controller;

    BrowserWebClient(AdController controller, AppSettings settings) {
        this.controller = controller;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        controller.onWebViewShown(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        controller.retryShow();
    }

    /** A link clicked in the ad opens outside the web view. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        controller.displayAdInOverlay(controller.currentAd, controller.getContainer(), Uri.parse(url));
        // Returning true stops the web view from loading the url itself.
        return true;
    }
}
