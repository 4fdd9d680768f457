/*
 * Bridges load results to the controller: a loaded ad is shown, and a failure code closes the ad.
 */
package ads.view;

/** Hands what the ad server answers to its ad view's controller. */
class AdEventTracker implements Callback {

    private final AdController controller;

    /**
     * The settings argument is not kept.
     */
    AdEventTracker(AdController controller, AppSettings settings) {
        this.controller = controller;
    }

    @Override
    public void onLoaded(NavigationState ad) {
        controller.showAd(ad);
    }

    @Override
    public void onFailed(int code) {
        controller.closeAd(code);
    }
}
