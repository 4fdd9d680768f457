/*
 * Turns on Safe Browsing for this web view when run.
 */
package ads.view;

class SafeBrowsingHook implements Runnable {

    private final SafeWebView view;

    SafeBrowsingHook(SafeWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getSettings().setSafeBrowsingEnabled(true);
    }
}
