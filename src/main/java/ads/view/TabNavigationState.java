/*
 * getRequest builds a fresh NavigationRequest at each call, or returns null when target is missing
 * or is not an object.
 */
package ads.view;

import org.json.JSONObject;

/** An ad that points at a target: a url, a page text or both. */
class TabNavigationState extends PageSpec {

    TabNavigationState(JSONObject json) {
        super(json);
    }

    NavigationRequest getRequest() {
        JSONObject target = json.optJSONObject("target");
        return target == null ? null : new NavigationRequest(new NavigationTarget(target));
    }
}
