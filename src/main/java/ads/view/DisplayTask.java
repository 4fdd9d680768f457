/*
 * When run, passes its ad to the controller's AdEventListener as a click; nothing happens without
 * a listener.
 */
package ads.view;

class DisplayTask implements Runnable {

    private final AdController controller;
    private final NavigationState ad;

    DisplayTask(AdController controller, NavigationState ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (controller.adEventListener != null)
            controller.adEventListener.onAdClicked(ad);
    }
}
