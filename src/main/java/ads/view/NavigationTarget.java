/*
 * Reads a target's fields from its JSON at each call.
 */
package ads.view;

import android.net.Uri;

import org.json.JSONObject;

class NavigationTarget {

    private final JSONObject json;

    NavigationTarget(JSONObject json) {
        this.json = json;
    }

    Uri getUri() {
        // Null when the uri key is missing.
        return json.has("uri") ? Uri.parse(json.optString("uri")) : null;
    }

    String getHtml() {
        return json.optString("html", null);
    }

    TargetKind getKind() {
        // A missing kind defaults to PREFER_URL, and unknown text makes valueOf throw.
        return TargetKind.valueOf(json.optString("kind", "PREFER_URL"));
    }
}
