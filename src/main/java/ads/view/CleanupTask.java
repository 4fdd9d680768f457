/*
 * When run, sets the controller's ad web view to GONE so it takes no layout space; nothing happens
 * without a web view.
 */
package ads.view;

import android.view.View;

class CleanupTask implements Runnable {

    private final AdController controller;

    CleanupTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.adWebView != null)
            controller.adWebView.setVisibility(View.GONE);
    }
}
