/*
 * Callback a host app sets to hear whether an ad loaded or failed.
 */
package ads.view;

public interface AdListener {

    void onAdLoaded(NavigationState ad);

    void onAdFailed(int code);
}
