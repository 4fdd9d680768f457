/*
 * When run, loads the controller's current ad for its zone into the web view, if one exists.
 */
package ads.view;

class ShowTask implements Runnable {

    private final AdController controller;

    ShowTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.adWebView != null)
            controller.adWebView.loadContent(controller.currentAd, controller.zoneId);
    }
}
