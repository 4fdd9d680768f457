/*
 * Opens the current ad in a full-screen AdDialog, only when the controller has a web view. The
 * controller gets only a weak reference to the dialog.
 */
package ads.view;

import java.lang.ref.WeakReference;

class RenderTask implements Runnable {

    private final AdController controller;

    RenderTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.adWebView != null) {
            AdDialog dialog = new AdDialog(controller, controller.currentAd);
            dialog.show();
            controller.setDialogRef(new WeakReference<>(dialog));
        }
    }
}
