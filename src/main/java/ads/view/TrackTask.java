/*
 * Runnable that, while the controller still holds a web view, passes the container's current
 * visibility to onVisibilityChanged.
 */
package ads.view;

class TrackTask implements Runnable {

    private final AdController controller;

    TrackTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.adWebView != null)
            controller.onVisibilityChanged(controller.parentContainer.getVisibility());
    }
}
