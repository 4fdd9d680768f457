/*
 * Callback a host app sets to hear that an ad was clicked.
 */
package ads.view;

public interface AdEventListener {

    void onAdClicked(NavigationState ad);
}
