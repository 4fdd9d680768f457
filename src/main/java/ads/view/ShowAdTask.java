/*
 * When run, reports the loaded ad to the controller's AdListener; nothing happens when no listener
 * is set.
 */
package ads.view;

class ShowAdTask implements Runnable {

    private final AdController controller;
    private final NavigationState ad;

    ShowAdTask(AdController controller, NavigationState ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (controller.listener != null)
            controller.listener.onAdLoaded(ad);
    }
}
