/*
 * Subclasses answer with the ad's url, possibly null, and its size.
 */
package ads.view;

/** An ad. */
public abstract class NavigationState {

    public abstract String getUrl();

    public abstract Kind getKind();
}
