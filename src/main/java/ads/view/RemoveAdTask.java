/*
 * When run, tells the controller's DisplayListener that the ad was hidden; nothing happens without
 * an ad or a listener.
 */
package ads.view;

class RemoveAdTask implements Runnable {

    private final AdController controller;
    private final NavigationState ad;

    RemoveAdTask(AdController controller, NavigationState ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad != null && controller.displayListener != null)
            controller.displayListener.onHide(ad);
    }
}
