/*
 * Callback a host app sets to hear when an ad is shown or hidden.
 */
package ads.view;

public interface DisplayListener {

    void onDisplay(NavigationState ad);

    void onHide(NavigationState ad);
}
