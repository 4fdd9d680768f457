/*
 * Wraps the target an ad points at, as read from its target object.
 */
package ads.view;

class NavigationRequest {

    private final NavigationTarget target;

    NavigationRequest(NavigationTarget target) {
        this.target = target;
    }

    NavigationTarget getTarget() {
        return target;
    }
}
