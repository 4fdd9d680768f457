/*
 * Reloads the controller's current ad page when run, if a web view exists.
 */
package ads.view;

class ReloadTask implements Runnable {

    private final AdController controller;

    ReloadTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.adWebView != null)
            controller.adWebView.reload();
    }
}
